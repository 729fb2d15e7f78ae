/*
 * Turns the option picked in the gender dialog into a gender code. It updates the profile and the
 * basic edit view only when the code differs from the stored one.
 */
package com.fendavia.meetin.profile;

import android.content.DialogInterface;

import com.fendavia.meetin.utils.FormatUtils;

/**
 * 选择性别的回调
 */
class GenderClickListener implements DialogInterface.OnClickListener {
	final ProfileEditPresenter profile;
	final String[] options;
	final String maleText;
	final String femaleText;
	final String otherText;
	final ProfileBasicEditView view;

	GenderClickListener(ProfileEditPresenter profile, String[] options, String maleText, String femaleText, String otherText, ProfileBasicEditView view) {
		this.profile = profile;
		this.options = options;
		this.maleText = maleText;
		this.femaleText = femaleText;
		this.otherText = otherText;
		this.view = view;
	}

	@Override
	public void onClick(DialogInterface dialog, int index) {
		// Matches the option text against the three labels: male gives "M", female "F" and other
		// "O", and any other text gives null. For example, options {maleText, femaleText} with
		// index 1 yield "F".
		String item = options[index];
		String gender;
		if (item.equals(maleText)) {
			gender = "M";
		} else if (item.equals(femaleText)) {
			gender = "F";
		} else if (item.equals(otherText)) {
			gender = "O";
		} else {
			gender = null;
		}

		// Skipping an equal value avoids a needless view update and change notification.
		if (!FormatUtils.isSameText(profile.profile.gender, gender)) {
			profile.profile.gender = gender;
			view.setGender(gender);
			profile.notifyProfileChanged(0);
		}
	}
}
