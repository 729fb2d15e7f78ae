/*
 * On the main thread, undoes a failed avatar upload unless its callback was cancelled: reports the
 * failure, restores the earlier avatar, closes and forgets any progress dialog, and shows a note
 * dialog.
 */
package com.fendavia.meetin.register;

import com.fendavia.meetin.R;
import com.fendavia.meetin.utils.DialogHelper;

import app.resources.ErrorReporter;
import app.resources.ReportEvent;

class AvatarUploadFailure implements Runnable {
	
	final AvatarUploadCallback callback;

	AvatarUploadFailure(AvatarUploadCallback callback) {
		super();
		this.callback = callback;
	}

	@Override
	public void run() {
		if (callback.isCancelled()) {
			return;
		}
		ErrorReporter.getInstance().report(ReportEvent.fileUpload, false, null);
		// previousAvatar was stored by onAvatarChosen before the local file was shown, so the view
		// goes back to the avatar from before that choice.
		callback.presenter.step2View.setAvatar(callback.presenter.previousAvatar);
		if (callback.presenter.progressDialog != null) {
			callback.presenter.progressDialog.dismiss();
			callback.presenter.progressDialog = null;
		}
		DialogHelper.buildOkDialog(callback.presenter.step2View.getContext(), R.string.note, 
				R.string.profile_edit_upload_fail_dialog_msg, null).show();
	}
}
