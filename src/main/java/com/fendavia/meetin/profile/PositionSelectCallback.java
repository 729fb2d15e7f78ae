/*
 * Writes the position picked on auto-input page 29 into the work edit view, then runs RepeatTask
 * with count 1 on the window's page manager.
 */
package com.fendavia.meetin.profile;

import com.fendavia.meetin.register.ItemPickListener;
import com.fendavia.meetin.register.RegisterListItem;

class PositionSelectCallback implements ItemPickListener {
	final ProfileWorkEditWindow window;

	PositionSelectCallback(ProfileWorkEditWindow window) {
		super();
		this.window = window;
	}

	@Override
	public void onPicked(RegisterListItem item) {
		window.view.setPosition(item.getTitle().toString());

		new RepeatTask(1,window.getPageManager()).run();
	}
}
