/*
 * Runnable that calls ProfileTabWindow.updateBadge; onChangeNotified posts it to the main thread.
 */
package com.fendavia.meetin.profile;

class BadgeUpdateTask	implements Runnable	{
	final ProfileTabWindow page;

	BadgeUpdateTask(ProfileTabWindow page) {
		super();
		this.page = page;
	}

	@Override
	public void run()
	{
		page.updateBadge();
	}
}
