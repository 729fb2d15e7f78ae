/*
 * Sets the presenter's dialog field back to null when the gender list dialog is dismissed, so
 * onPageHidden skips it.
 */
package com.fendavia.meetin.profile;

import android.content.DialogInterface;

class ProfileGenderDialogDismissListener implements
		DialogInterface.OnDismissListener {

	final ProfileEditPresenter presenter;

	ProfileGenderDialogDismissListener(ProfileEditPresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		presenter.dialog = null;
	}
}
