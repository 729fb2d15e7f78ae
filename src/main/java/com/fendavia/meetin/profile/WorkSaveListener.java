/*
 * Applies an education edit result to the profile. The edited original is removed, and a non-null
 * result is stamped with the time and appended. Then the profile, the edit view and the change
 * notification are refreshed.
 */
package com.fendavia.meetin.profile;

import app.model.SettingsRecord;

class WorkSaveListener implements EducationResultListener {
	final ProfileEditPresenter profile;
	final SettingsRecord previousItem;
	WorkSaveListener(ProfileEditPresenter profile, SettingsRecord previousItem) {
		this.profile = profile;
		this.previousItem = previousItem;
	}

	@Override
	public void onResult(SettingsRecord item) {
		// A null previousItem means an add, and a null item, as sent by notifyResult(true), means
		// a delete.
		if (previousItem != null) {
			profile.profile.educations.remove(previousItem);
		}

		if (item != null) {
			// Stamps the current Unix time in seconds, cast to int. An edited record moves to the
			// end of the list.
			item.setVersion((int)(System.currentTimeMillis()/1000));
			profile.profile.educations.add(item);
		}

		profile.profile.setEducations(profile.profile.educations);
		profile.profileEditView.setEducationList(profile.profile.educations);
		profile.notifyProfileChanged(1);
	}
}
