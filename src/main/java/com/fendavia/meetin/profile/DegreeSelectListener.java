/*
 * Writes the degree picked on the list page into the education edit view, then runs a RepeatTask
 * built with 1 and the window's page manager.
 */
package com.fendavia.meetin.profile;

import com.fendavia.meetin.register.ItemPickListener;
import com.fendavia.meetin.register.RegisterListItem;

/* 选中学位回调 */
class DegreeSelectListener implements ItemPickListener {

	final ProfileEducationEditWindow window;

	DegreeSelectListener(ProfileEducationEditWindow window) {
		this.window = window;
	}

	@Override
	public void onPicked(RegisterListItem model) {
		window.editView.setDegree(model.getTitle().toString());
		// run() is invoked directly rather than posted.
		new RepeatTask(1, window.getPageManager()).run();
	}
}
