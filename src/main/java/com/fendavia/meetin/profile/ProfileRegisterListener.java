package com.fendavia.meetin.profile;

import com.fendavia.meetin.register.CreateCardListener;
import com.fendavia.meetin.utils.DialogHelper;

/**
 * Success and save both leave card mode; failure only records the error dialog on the page.
 */
class ProfileRegisterListener implements CreateCardListener
	{
		final ProfileTabWindow page;

		ProfileRegisterListener(ProfileTabWindow page)
	{
			super();
		this.page = page;
	}

	@Override
		public void onSuccess()
	{
		page.switchToProfilePage();
	}

	@Override
		public void onSaveSuccess()
	{
		page.switchToProfilePage();
	}

	@Override
		public void onFailure()
	{
		page.dialog = DialogHelper.showConnectionErrorDialog(page.getContext());
	}

	@Override
		public boolean isCancelled()
	{
		// Cancelled once card mode has ended or the page is finished.
		return !page.hasRegisterPage() || page.isFinished();
	}
}
