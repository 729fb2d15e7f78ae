package com.fendavia.meetin.profile;

import android.text.Editable;
import android.text.TextWatcher;

import com.fendavia.meetin.ui.widget.WarningTextView;

/**
 * Shows how many of the 50 description characters are left after each edit of a work or
 * education description.
 */
class DescriptionTextWatcher implements TextWatcher {
	final WarningTextView restCountView;

	DescriptionTextWatcher(ProfileWorkEditView view) {
		this.restCountView = view.restCountView;
	}

	DescriptionTextWatcher(ProfileEducationEditView view) {
		this.restCountView = view.restCountView;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Leading and trailing spaces are not counted, as in IntroduceEditPopup.updateRestCount.
		restCountView.setText(String.valueOf(50 - s.toString().trim().length()));
	}
}
