/*
 * First step of the industry-then-vocation pick: once an industry is chosen, it opens list page 28
 * with that industry's name under the vocation-name key.
 */
package com.fendavia.meetin.profile;

import com.fendavia.meetin.register.ItemPickListener;
import com.fendavia.meetin.register.RegisterListItem;
import com.fendavia.meetin.register.RegisterListPage;
import com.fendavia.meetin.main.window.NotificationNavigator;

class IndustrySelectCallback implements ItemPickListener {
	final ProfileWorkEditWindow window;

	IndustrySelectCallback(ProfileWorkEditWindow window) {
		super();
		this.window = window;
	}

	@Override
	public void onPicked(final RegisterListItem item) {
		// The industry title is kept so VocationSelectCallback can later write industry and
		// vocation together.
		final String value = item.getTitle().toString();
		final RegisterListPage registerListPage = (RegisterListPage) NotificationNavigator.createPage(
						28,
						"BUNDLE_KEY_VOCATION_NAME", value);
		registerListPage.setListener(new VocationSelectCallback(this,value));
	}
}
