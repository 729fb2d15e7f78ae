/*
 * First step of the vocation chain: it takes the picked vocation's title, opens page 28 with it
 * under BUNDLE_KEY_VOCATION_NAME, and listens on that page with a VocationPositionPickListener
 * that carries the name.
 */
package com.fendavia.meetin.register;

import com.fendavia.meetin.main.window.NotificationNavigator;

class VocationPickListener implements ItemPickListener {
	
	final CardRegisterPresenter presenter;

	VocationPickListener(CardRegisterPresenter presenter) {
		super();
		this.presenter = presenter;
	}

	@Override
	public void onPicked(RegisterListItem item) {
		final String vocationName = item.getTitle().toString();
		RegisterListPage page = (RegisterListPage) NotificationNavigator.createPage(
				28, 
				"BUNDLE_KEY_VOCATION_NAME", vocationName);
		page.setListener(new VocationPositionPickListener(this, vocationName));
	}
}
