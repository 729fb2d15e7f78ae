/*
 * On dismiss, clears the view's dialog field so isCoverShowing returns false, then reports removal
 * with type 3 and no bundle.
 */
package com.fendavia.meetin.cover;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnDismissListener {
	
	final DialogCoverView dialogView;
	
	DialogDismissListener(DialogCoverView view) {
		this.dialogView = view;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		dialogView.dialog = null;
		if(dialogView.listener != null) {
			dialogView.listener.onRemoveCover(3, null);
		}
	}

};
