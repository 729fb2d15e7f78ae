/*
 * Replaces the presenter's profile with a fresh copy and rebinds the view; profileEditView must
 * already exist.
 */
package com.fendavia.meetin.profile;

class ProfileReloadTask implements Runnable {

	final ProfileEditPresenter presenter;

	ProfileReloadTask(ProfileEditPresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public void run() {
		presenter.profile = ProfileManager.getInstance().getProfileCopy();
		presenter.profileEditView.bindProfile(presenter.profile);
	}
}
