/*
 * Handles the quit-warning dialog by closing the top page; it does not check which button value it
 * receives.
 */
package com.fendavia.meetin.profile;

import android.content.DialogInterface;

class ProfileCooperationQuitListener implements DialogInterface.OnClickListener{
	
	final ProfileCooperationEditPage page;
	
	ProfileCooperationQuitListener(ProfileCooperationEditPage page) {
		this.page = page;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		page.getPageManager().closeTopPage(true);
	}
}
