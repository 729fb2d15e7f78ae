/*
 * After a failed upload, unless cancelled, reports the failure, hides the loading dialog, sets the
 * avatar URL to the presenter's avatarPath, reloads the profile and shows a note dialog.
 */
package com.fendavia.meetin.profile;

import app.resources.ErrorReporter;
import app.resources.ReportEvent;
import com.fendavia.meetin.R;
import com.fendavia.meetin.utils.DialogHelper;

/* 
 * 上传头像失败的UI显示处理
 */
class UploadFailTask implements Runnable {
	final UploadCallback callback;

	UploadFailTask(UploadCallback c) {
		callback = c;
	}

	@Override
	public void run() {
		if (callback.isCancelled()) {
			return;
		}
		ErrorReporter.getInstance().report(ReportEvent.fileUpload, false, null);
		callback.parent.showLoadingDialog(false);
		// The shown avatar is reset from avatarPath, so the edit view and the profile agree again.
		callback.parent.profile.avatarUrl = callback.parent.avatarPath;
		callback.parent.profileEditView.setAvatar(callback.parent.profile.avatarUrl);
		callback.parent.reloadProfile(false);
		DialogHelper.buildOkDialog(
				callback.parent.context,
				R.string.note,
				R.string.profile_edit_upload_fail_dialog_msg,
				null
				).show();

	}
}
