/*
 * Handles the quit-warning dialog of ProfileProductEditWindow by closing the top page, so the
 * unsaved product edits are discarded.
 */
package com.fendavia.meetin.profile;

import android.content.DialogInterface;

class ConfirmQuitClickListener implements DialogInterface.OnClickListener {
	final ProfileProductEditWindow window;

	ConfirmQuitClickListener(ProfileProductEditWindow window) {
		super();
		this.window = window;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		window.getPageManager().closeTopPage(true);
	}
}
