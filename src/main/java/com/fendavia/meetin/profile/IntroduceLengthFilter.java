/*
 * Length cap for the introduction text that also hides the rest-count warning whenever the cap
 * shortens or rejects input.
 */
package com.fendavia.meetin.profile;

import android.text.InputFilter;
import android.text.Spanned;

class IntroduceLengthFilter extends InputFilter.LengthFilter {

	final IntroduceEditPopup popup;

	IntroduceLengthFilter(IntroduceEditPopup popup, int max) {
		super(max);
		this.popup = popup;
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
			this.popup.restCountView.hideWarning();
		}
		return value;
	}
}
