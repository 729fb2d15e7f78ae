/*
 * Applies a chosen cooperation name and code to the profile. Identical values just close the top
 * page. A change in either value updates the profile and the edit view and reports a change.
 */
package com.fendavia.meetin.profile;

import com.fendavia.meetin.utils.FormatUtils;

class LocationChangeListener implements ProfileCooperationListener {
	final ProfileEditPresenter profile;
	LocationChangeListener(ProfileEditPresenter profile) {
		this.profile = profile;
	}

	@Override
	public void onCooperationChanged(String name, String code) {
		// Both must match for the page to close without changes; for example, the same name with a
		// new code counts as a change.
		if (FormatUtils.isSameText(profile.profile.cooperationName, name)
				&& FormatUtils.isSameText(profile.profile.cooperationValue, code)) {
			profile.host.closeTopPage(true);
		} else {
			profile.profile.cooperationName = name;
			profile.profile.cooperationValue = code;
			profile.profileEditView.setCooperation(profile.profile.cooperationName, profile.profile.cooperationValue);
			profile.notifyProfileChanged(1);
		}
	}
}
