/*
 * Length cap for an education field that also hides the edit view's rest-count warning whenever
 * the cap shortens or rejects input.
 */
package com.fendavia.meetin.profile;

import android.text.InputFilter;
import android.text.Spanned;

class ProfileEducationLengthFilter extends InputFilter.LengthFilter {

	final ProfileEducationEditView editView;

	ProfileEducationLengthFilter(ProfileEducationEditView editView, int max) {
		super(max);
		this.editView = editView;
	}

	@Override
	public CharSequence filter(CharSequence source,
							   int start,
							   int end,
							   Spanned dest,
							   int dstart,
							   int dend) {
		CharSequence value = super.filter(source, start, end, dest, dstart, dend);
		// LengthFilter returns null when it keeps the input unchanged, so a non-null value means
		// the input was cut short or dropped at the limit.
		if (value != null) {
			this.editView.restCountView.hideWarning();
		}
		return value;
	}
}
