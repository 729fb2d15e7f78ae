/*
 * Applies an office address picked from a list to the profile being edited, then refreshes both
 * edit views and signals change code 1 to the presenter.
 */
package com.fendavia.meetin.profile;

import com.fendavia.meetin.register.ItemPickListener;
import com.fendavia.meetin.register.RegisterListItem;
import com.fendavia.meetin.utils.FormatUtils;

/*
 * 联系方式提交回调
 */
class ContactSubmitCallback implements ItemPickListener {
	final ProfileEditPresenter parent;
	final ProfileContactEditView view;

	ContactSubmitCallback(ProfileEditPresenter p, ProfileContactEditView v) {
		parent = p;
		view = v;
	}

	@Override
	public void onPicked(RegisterListItem item) {
		String address = item.getTitle().toString();
		// An unchanged address only closes the top page, so no change is signalled.
		if (FormatUtils.isSameText(parent.profile.officeAddress, address)) {
			parent.host.closeTopPage(true);
			return;
		}

		parent.profile.officeAddress = address;

		view.setOfficeAddress(parent.profile.officeAddress);
		parent.profileEditView.setContact(parent.profile);
		parent.notifyProfileChanged(1);
	}

}
