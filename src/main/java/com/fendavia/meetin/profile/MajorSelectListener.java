/*
 * Writes the major picked on the input page into the education edit view, then runs a RepeatTask
 * built with 1 and the window's page manager.
 */
package com.fendavia.meetin.profile;

import com.fendavia.meetin.register.ItemPickListener;
import com.fendavia.meetin.register.RegisterListItem;

/* 选中专业回调 */
class MajorSelectListener implements ItemPickListener {

	final ProfileEducationEditWindow window;

	MajorSelectListener(ProfileEducationEditWindow window) {
		this.window = window;
	}

	@Override
	public void onPicked(RegisterListItem model) {
		window.editView.setMajor(model.getTitle().toString());
		new RepeatTask(1, window.getPageManager()).run();
	}
}
