/*
 * Forwards the start and end years chosen in the work edit page's YearRangeDialog to
 * ProfileWorkEditView.setDuration.
 */
package com.fendavia.meetin.profile;

import com.lorlerex.ui.OnYearRangeChangedListener;

class ProgressListener implements OnYearRangeChangedListener {
	final ProfileWorkEditWindow window;

	ProgressListener(ProfileWorkEditWindow window) {
		super();
		this.window = window;
	}

	@Override
	public void onYearRangeChanged(int start, int end) {
		window.view.setDuration(start, end);
	}
}
