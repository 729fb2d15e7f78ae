/*
 * Handles the delete confirmation dialog by finishing the work edit with delete set, so the
 * window's listener receives onSubmit(null).
 */
package com.fendavia.meetin.profile;

import android.content.DialogInterface;

class ConfirmDeleteListener implements DialogInterface.OnClickListener {
	final ProfileWorkEditWindow window;

	ConfirmDeleteListener(ProfileWorkEditWindow window) {
		super();
		this.window = window;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		ProfileWorkEditWindow.deliverResult(window, true);
	}
}
