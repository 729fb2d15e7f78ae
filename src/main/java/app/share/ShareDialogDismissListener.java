/*
 * Undoes the registration made by the dialog's constructor: on dismiss, the shared static
 * ShareManager is removed from ActivityHandler.
 */
package app.share;

import android.content.DialogInterface;

import app.base.ActivityHandler;

class ShareDialogDismissListener implements DialogInterface.OnDismissListener
{
	final ShareDialog dialog;

	ShareDialogDismissListener(ShareDialog dialog)
	{
		this.dialog = dialog;
	}

	@Override
	public void onDismiss(DialogInterface dialog)
	{
		ActivityHandler.getInstance().removeActivityObserver(
				ShareDialog.shareManager);
	}
}
