/*
 * Writes the picked item's title into step 1 as the company, then runs a RepeatTask with argument
 * 1 on the presenter's navigator.
 */
package com.fendavia.meetin.register;

import com.fendavia.meetin.profile.RepeatTask;

class CompanyPickListener implements ItemPickListener {
	
	final CardRegisterPresenter presenter;

	CompanyPickListener(CardRegisterPresenter presenter) {
		super();
		this.presenter = presenter;
	}

	@Override
	public void onPicked(RegisterListItem item) {
		presenter.step1View.setCompany(item.getTitle().toString());
		new RepeatTask(1, presenter.navigator).run();
	}
}
