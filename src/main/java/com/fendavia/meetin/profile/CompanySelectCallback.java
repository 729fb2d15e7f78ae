/*
 * Writes the company picked on auto-input page 26 into the work edit view, then runs RepeatTask
 * with count 1 on the window's page manager.
 */
package com.fendavia.meetin.profile;

import com.fendavia.meetin.register.ItemPickListener;
import com.fendavia.meetin.register.RegisterListItem;

/**
 * 公司名选定回调
 * 
 */
class CompanySelectCallback implements ItemPickListener
{
	final ProfileWorkEditWindow window;

	CompanySelectCallback(ProfileWorkEditWindow window)
	{
		super();
		this.window = window;
	}

	@Override
	public void onPicked(RegisterListItem item)
	{
		window.view.setCompany(item.getTitle().toString());

		new RepeatTask(1,window.getPageManager()).run();
	}
}
