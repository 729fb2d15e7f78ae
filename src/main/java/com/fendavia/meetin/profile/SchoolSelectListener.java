/*
 * Writes the school picked on the input page into the education edit view, then runs a RepeatTask
 * built with 1 and the window's page manager.
 */
package com.fendavia.meetin.profile;

import com.fendavia.meetin.register.ItemPickListener;
import com.fendavia.meetin.register.RegisterListItem;

/* 选中学校回调 */
class SchoolSelectListener implements ItemPickListener {

	final ProfileEducationEditWindow window;

	SchoolSelectListener(ProfileEducationEditWindow window) {
		this.window = window;
	}

	@Override
	public void onPicked(RegisterListItem model) {
		window.editView.setSchool(model.getTitle().toString());
		new RepeatTask(1, window.getPageManager()).run();
	}
}
