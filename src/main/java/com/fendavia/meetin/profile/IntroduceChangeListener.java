/*
 * Applies a picked introduction text to the profile. If the text equals the current one, the top
 * page is simply closed. Otherwise the profile and the edit view are updated and a change is
 * reported.
 */
package com.fendavia.meetin.profile;

import com.fendavia.meetin.register.ItemPickListener;
import com.fendavia.meetin.register.RegisterListItem;
import com.fendavia.meetin.utils.FormatUtils;

/**
 * 修改介绍的回调
 */
class IntroduceChangeListener implements ItemPickListener {
	final ProfileEditPresenter profile;
	IntroduceChangeListener(ProfileEditPresenter profile) {
		this.profile = profile;
	}

	@Override
	public void onPicked(RegisterListItem model) {
		String value = model.getTitle().toString();
		if (FormatUtils.isSameText(profile.profile.introduce, value)) {
			// Only this unchanged branch closes the page here.
			profile.host.closeTopPage(true);
		} else {
			profile.profile.introduce = value;
			profile.profileEditView.setIntroduce(profile.profile.introduce);
			profile.notifyProfileChanged(1);
		}
	}
}
