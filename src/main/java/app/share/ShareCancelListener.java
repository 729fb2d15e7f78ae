/*
 * Turns a press of the share dialog's cancel button into a call on the caller's BooleanCallback.
 */
package app.share;

import android.content.DialogInterface;

import com.fendavia.meetin.utils.BooleanCallback;

class ShareCancelListener implements DialogInterface.OnClickListener
{
	final ShareDialog dialog;

	final BooleanCallback callback;

	ShareCancelListener(ShareDialog dialog, BooleanCallback callback)
	{
		this.dialog = dialog;
		this.callback = callback;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		// A null callback is allowed and makes the click do nothing here; otherwise the callback
		// receives true.
		if (this.callback != null)
		{
			this.callback.onResult(true);
		}
	}
}
