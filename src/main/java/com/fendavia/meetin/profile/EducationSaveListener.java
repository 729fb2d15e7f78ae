/*
 * Applies a submitted Record2 to the profile's works list. The edited original is removed, and the
 * new item is stamped and appended. Then the primary work, the view and the change notification
 * are refreshed.
 */
package com.fendavia.meetin.profile;

import app.model.Record2;

class EducationSaveListener implements WorkEditListener {

	final ProfileEditPresenter profile;
	final Record2 previousItem;
	EducationSaveListener(ProfileEditPresenter profile, Record2 previousItem) {
		this.profile = profile;
		this.previousItem = previousItem;
	}

	@Override
	public void onSubmit(Record2 item) {
		// A null previousItem means a new entry, and a null item means the entry was deleted.
		if (previousItem != null) {
			profile.profile.works.remove(previousItem);
		}

		if (item != null) {
			// Stamps the current Unix time in seconds, cast to int. An edited item ends up at the
			// end of the list rather than at its old position.
			item.setRadius((int)(System.currentTimeMillis()/1000));
			profile.profile.works.add(item);
		}

		profile.profile.setWorks(profile.profile.works);
		profile.fillPrimaryWork();
		profile.profileEditView.setWorkList(profile.profile.works);
		profile.notifyProfileChanged(1);
	}

}
