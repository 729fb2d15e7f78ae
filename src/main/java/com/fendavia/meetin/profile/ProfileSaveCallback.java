/*
 * Ends a profile save: both outcomes hide the loading dialog and reload the profile, success may
 * also close pages, and failure shows a connection error and restores the stored profile copy.
 */
package com.fendavia.meetin.profile;

import android.content.Context;
import com.fendavia.meetin.utils.DialogHelper;
import app.util2.CancelableBase;
import app.util2.WeakHandler;

class ProfileSaveCallback extends CancelableBase {
	final ProfileEditPresenter parent;
	final int retryCount;

	ProfileSaveCallback(ProfileEditPresenter p, int i) {
		parent = p;
		retryCount = i;
	}

	@Override
	public void onSuccess() {
		parent.showLoadingDialog(false);
		parent.reloadProfile(false);
		// retryCount is the number of pages RepeatTask closes on the main thread; zero or less
		// closes none.
		if (retryCount > 0) {
			WeakHandler.postToMain(new RepeatTask(retryCount, parent.host));
		}
	}

	@Override
	public void onFailure() {
		parent.showLoadingDialog(false);
		parent.reloadProfile(false);
		DialogHelper.showConnectionErrorDialog((Context) parent.context);
		//恢复数据。
		parent.profile = ProfileManager.getInstance().getProfileCopy();
	}
}
