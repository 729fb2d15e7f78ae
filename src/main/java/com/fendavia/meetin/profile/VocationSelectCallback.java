/*
 * Second step of the industry pick: writes the stored industry and the chosen vocation into the
 * work edit view, then runs RepeatTask with count 2, where single-page pickers use 1, since two
 * list pages were opened.
 */
package com.fendavia.meetin.profile;

import com.fendavia.meetin.register.ItemPickListener;
import com.fendavia.meetin.register.RegisterListItem;

// 产业 -> 职业
class VocationSelectCallback implements ItemPickListener {
	final IndustrySelectCallback window;
	final String value;

	VocationSelectCallback(IndustrySelectCallback window,String value) {
		super();
		this.window = window;
		this.value = value;
	}

	@Override
	public void onPicked(RegisterListItem item) {
		window.window.view.setVocation(value, item.getTitle().toString());
		new RepeatTask(2,window.window.getPageManager()).run();
	}
}
