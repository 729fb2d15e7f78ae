/*
 * Last step of the vocation chain: it writes the vocation name and the earlier page's pick into
 * step 1 as vocation info, sets this pick's title as the position, then runs a RepeatTask with
 * argument 3 on the navigator.
 */
package com.fendavia.meetin.register;

import com.fendavia.meetin.profile.RepeatTask;

class PositionPickListener implements ItemPickListener {
	
	final VocationPositionPickListener parentListener;
	final String position;

	PositionPickListener(VocationPositionPickListener parentListener, String position) {
		super();
		this.parentListener = parentListener;
		this.position = position;
	}


	@Override
	public void onPicked(RegisterListItem item) {
		parentListener.vocationListener.presenter.step1View.setVocationInfo(parentListener.vocationName, position);
		parentListener.vocationListener.presenter.step1View.setPosition(item.getTitle().toString());
		new RepeatTask(3, parentListener.vocationListener.presenter.navigator).run();
	}
}
