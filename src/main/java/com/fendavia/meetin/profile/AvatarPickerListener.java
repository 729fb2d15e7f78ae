/*
 * Handles a choice from an avatar source prompt: values 0 and 1 both open a dialog and store it on
 * the presenter; any other value does nothing.
 */
package com.fendavia.meetin.profile;

import com.fendavia.meetin.utils.DialogHelper;
import app.util2.ResultCallback;

class AvatarPickerListener implements ResultCallback {
	final ProfileEditPresenter parent;

	AvatarPickerListener(ProfileEditPresenter p) {
		parent = p;
	}

	@Override
	public void onResult(int value) {
		switch (value) {
		case 0:
		case 1:
			parent.titleBar = DialogHelper.createChatDialog(new PickedPathListener(this), true);
			parent.titleBar.show();
			break;
		default:
			break;
		}
	}
}
