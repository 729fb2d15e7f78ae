/*
 * Takes the date picked in the birthday dialog, stores it as strings on the presenter's profile,
 * refreshes the view's birthday and starts a save.
 */
package com.fendavia.meetin.profile;

import com.lorlerex.ui.DatePickerView;
import com.lorlerex.ui.OnDateSetListener;
import com.fendavia.meetin.utils.FormatUtils;

class ProfileBirthdayPickerListener implements OnDateSetListener {

	final ProfileEditPresenter presenter;
	final ProfileBasicEditView view;

	ProfileBirthdayPickerListener(ProfileEditPresenter presenter,
			ProfileBasicEditView view) {
		this.presenter = presenter;
		this.view = view;
	}

	@Override
	public void onDateSet(DatePickerView picker, int year, int month, int day) {

		String sYear = String.valueOf(year);
		// The month is stored one above the picker's value, so picker month 0 is stored as "1".
		String sMonth = String.valueOf(++month);
		String sDay = String.valueOf(day);

		// True when any of year, month or day differs, so picking the date already stored triggers
		// no save.
		if (!(FormatUtils.isSameText(presenter.profile.birthYear, sYear) && FormatUtils
				.isSameText(presenter.profile.birthMonth, sMonth))
				|| !FormatUtils.isSameText(presenter.profile.birthDay, sDay)) {

			presenter.profile.birthYear = sYear;
			presenter.profile.birthMonth = sMonth;
			presenter.profile.birthDay = sDay;

			view.setBirthday(presenter.profile.getBirthday());
			presenter.notifyProfileChanged(0);
		}
	}
}
