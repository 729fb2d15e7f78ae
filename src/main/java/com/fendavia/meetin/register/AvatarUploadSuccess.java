/*
 * On the main thread, applies a finished avatar upload unless its callback was cancelled: it
 * reports success and shows the uploaded URL in step 2.
 */
package com.fendavia.meetin.register;

import app.resources.ErrorReporter;
import app.resources.ReportEvent;

class AvatarUploadSuccess implements Runnable {
	
	final AvatarUploadCallback callback;

	AvatarUploadSuccess(AvatarUploadCallback callback) {
		super();
		this.callback = callback;
	}

	@Override
	public void run() {
		// A cancel after the upload reported (cancelPending, a newer choice) drops the outcome.
		if (callback.isCancelled()) {
			return;
		}
		ErrorReporter.getInstance().report(ReportEvent.fileUpload, true, null);
		callback.presenter.step2View.setAvatar(callback.presenter.uploadRequest.getUploadedUrl());
		// A progress dialog here means submit already ran while the avatar was still a local path
		// and put off the save, so the save starts now.
		if (callback.presenter.progressDialog != null) {
			callback.presenter.refreshCards();
		}
	}
}
