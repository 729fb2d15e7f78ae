/*
 * Applies a picked name to the profile. An unchanged name just closes the top page; a new one
 * updates the profile and the basic edit view and reports a change.
 */
package com.fendavia.meetin.profile;

import com.fendavia.meetin.register.ItemPickListener;
import com.fendavia.meetin.register.RegisterListItem;
import com.fendavia.meetin.utils.FormatUtils;

/**
 * 修改姓名的回调
 */
class NameChangeListener implements ItemPickListener {
	final ProfileEditPresenter profile;
	final ProfileBasicEditView view;
	NameChangeListener(ProfileEditPresenter profile, ProfileBasicEditView view) {
		this.profile = profile;
		this.view = view;
	}

	@Override
	public void onPicked(RegisterListItem model) {
		String value = model.getTitle().toString();
		if (FormatUtils.isSameText(profile.profile.name, value)) {
			// Only this unchanged branch closes the page here.
			profile.host.closeTopPage(true);
		} else {
			profile.profile.name = value;
			view.setName(profile.profile.name);
			profile.notifyProfileChanged(1);
		}
	}
}
