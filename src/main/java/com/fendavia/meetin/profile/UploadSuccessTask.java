package com.fendavia.meetin.profile;

import app.resources.ErrorReporter;
import app.resources.ReportEvent;

/*
 * 上传头像成功的UI显示处理
 */
class UploadSuccessTask implements Runnable {
	final UploadCallback callback;

	UploadSuccessTask(UploadCallback c) {
		callback = c;
	}

	/**
	 * The new URL comes from parent.request. The edit view is refreshed and tab 0 is selected.
	 */
	@Override
	public void run() {
		// A cancel after the upload reported (the page closing, a newer choice) drops the outcome.
		if (callback.isCancelled()) {
			return;
		}
		//上传成功
		ErrorReporter.getInstance().report(ReportEvent.fileUpload, true, null);
		//设置新的头像url
		callback.parent.profile.setAvatarUrl(callback.parent.request.getUploadedUrl());

		callback.parent.profileEditView.setAvatar(callback.parent.profile.avatarUrl);
		callback.parent.notifyProfileChanged(0);
	}
}
