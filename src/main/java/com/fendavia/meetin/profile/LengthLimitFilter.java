/*
 * Length filter for the work edit view that hides the rest-count warning whenever the platform
 * LengthFilter has to alter the typed input.
 */
package com.fendavia.meetin.profile;

import android.text.InputFilter;
import android.text.Spanned;

class LengthLimitFilter extends InputFilter.LengthFilter {
	final ProfileWorkEditView view;

	/** 最大字符数限制 */
	LengthLimitFilter(ProfileWorkEditView view, int maxLength) {
		super(maxLength);
		this.view = view;
	}

	@Override
	public CharSequence filter(CharSequence source, int start, int end,
			Spanned dest, int dstart, int dend) {

		final CharSequence r = super.filter(source, start, end, dest,
				dstart, dend);
		// LengthFilter returns null when the edit fits; e.g. with max 10, 9 chars present and 3
		// typed, it returns 1 char, so the warning is hidden.
		if (r != null) {
			view.restCountView.hideWarning();
		}
		return r;
	}
}
