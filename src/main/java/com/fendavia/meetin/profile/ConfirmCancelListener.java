/*
 * Handles the discard-changes dialog of ProfileWorkEditWindow by closing the top page, whatever
 * button value is passed.
 */
package com.fendavia.meetin.profile;

import android.content.DialogInterface;

class ConfirmCancelListener implements DialogInterface.OnClickListener {
	final ProfileWorkEditWindow window;

	ConfirmCancelListener(ProfileWorkEditWindow window) {
		super();
		this.window = window;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		window.getPageManager().closeTopPage(true);
	}
}
