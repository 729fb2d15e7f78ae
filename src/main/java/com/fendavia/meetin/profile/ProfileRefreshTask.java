/*
 * Runnable that defers ProfileView.bindProfile with a captured name, profile and mode so binding
 * can be posted and run later.
 */
package com.fendavia.meetin.profile;

class ProfileRefreshTask implements Runnable {
	final ProfileView view;
	final String name;
	final Profile profile;
	final byte mode;

	ProfileRefreshTask(ProfileView view, String name, Profile data, byte mode) {
		super();
		this.view = view;
		this.name = name;
		this.profile = data;
		this.mode = mode;
	}

	@Override
	public void run() {
		view.bindProfile(name, profile, mode);
	}
}
