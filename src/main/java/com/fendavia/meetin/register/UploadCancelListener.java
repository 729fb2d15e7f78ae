/*
 * When the progress dialog is cancelled, this forgets the dialog and cancels and clears the
 * pending save callback; a running avatar upload is left as it is.
 */
package com.fendavia.meetin.register;

import android.content.DialogInterface;

class UploadCancelListener implements DialogInterface.OnCancelListener {

	final CardRegisterPresenter presenter;
	
	UploadCancelListener(CardRegisterPresenter presenter) {
		super();
		this.presenter = presenter;
	}

	@Override
	public void onCancel(DialogInterface d) {
		presenter.progressDialog = null;
		if (presenter.requestCallback != null) {
			presenter.requestCallback.cancel();
		}
		presenter.requestCallback = null;
	}
}
