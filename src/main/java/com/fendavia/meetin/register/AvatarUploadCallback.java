/*
 * Carries avatar upload results to the main thread: success and failure each post a runnable that
 * holds this callback, so a cancel made before it runs still stops it.
 */
package com.fendavia.meetin.register;

import app.util2.CancelableBase;
import app.util2.WeakHandler;

class AvatarUploadCallback extends CancelableBase {

	final CardRegisterPresenter presenter;
	
	AvatarUploadCallback(CardRegisterPresenter p) {
		presenter = p;
	}
	
	@Override
	public void onSuccess() {
		WeakHandler.postToMain(new AvatarUploadSuccess(this));
	}

	@Override
	public void onFailure() {
		WeakHandler.postToMain(new AvatarUploadFailure(this));
	}

}
