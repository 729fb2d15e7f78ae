/*
 * Hands the avatar upload result to the main thread, where UploadSuccessTask or UploadFailTask
 * updates the presenter unless this callback has been cancelled.
 */
package com.fendavia.meetin.profile;

import app.util2.CancelableBase;
import app.util2.WeakHandler;

/*
 * 上传头像异步回调
 */
class UploadCallback extends CancelableBase {
	final ProfileEditPresenter parent;

	UploadCallback(ProfileEditPresenter p) {
		parent = p;
	}

	/*
	 * 头像上传成功回调
	 */
	@Override
	public void onSuccess() {
		WeakHandler.postToMain(new UploadSuccessTask(this));
	}

	/*
	 * 头像上传失败回调
	 */
	@Override
	public void onFailure() {
		WeakHandler.postToMain(new UploadFailTask(this));
	}
}
