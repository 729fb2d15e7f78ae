/*
 * Forwards the year range chosen in ProfileEducationEditWindow's picker dialog to its edit view as
 * the duration.
 */
package com.fendavia.meetin.profile;

import com.lorlerex.ui.OnYearRangeChangedListener;

class DatePickListener implements OnYearRangeChangedListener {

	final ProfileEducationEditWindow window;

	DatePickListener(ProfileEducationEditWindow window) {
		this.window = window;
	}

	@Override
	public void onYearRangeChanged(int from, int to) {
		this.window.editView.setDuration(from, to);
	}
}
