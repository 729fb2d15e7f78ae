/*
 * Works like the requires filter, for the supply text: with max 10 and 9 characters present,
 * typing three keeps one character, which is a non-null result, so hideWarning runs.
 */
package com.fendavia.meetin.profile;

import android.text.InputFilter;
import android.text.Spanned;

class ProfileSupplyLengthFilter extends InputFilter.LengthFilter {

	final ProfileCooperationEditView view;

	ProfileSupplyLengthFilter(ProfileCooperationEditView view, int max) {
		super(max);
		this.view = view;
	}

	@Override
	public CharSequence filter(CharSequence source, int start, int end,
			Spanned dest, int dstart, int dend) {
		CharSequence text = super.filter(source, start, end, dest, dstart, dend);
		if (text != null) {
			view.supplyCountView.hideWarning();
		}
		return text;
	}
}
