/*
 * Sets the presenter's datePicker field back to null once the dialog is dismissed, so onPageHidden
 * does not dismiss it again.
 */
package com.fendavia.meetin.profile;

import android.content.DialogInterface;

class ProfileBirthdayDialogDismissListener implements
		DialogInterface.OnDismissListener {

	final ProfileEditPresenter presenter;

	ProfileBirthdayDialogDismissListener(ProfileEditPresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		presenter.datePicker = null;
	}
}
