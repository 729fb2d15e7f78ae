/*
 * Handles the real-avatar dialog's cancel-labelled button by reporting false to the
 * BooleanCallback. With a null callback, the click does nothing here.
 */
package com.fendavia.meetin.ui.dialog;

import android.content.DialogInterface;

import com.fendavia.meetin.utils.BooleanCallback;

class RealAvatarCancelListener implements
		DialogInterface.OnClickListener {
	final RealAvatarDialog owner;
	final BooleanCallback callback;

	RealAvatarCancelListener(RealAvatarDialog dialog, BooleanCallback cb) {
		this.owner = dialog;
		this.callback = cb;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		
		if (callback!=null){
			callback.onResult(false);
		}
		
	}
}
