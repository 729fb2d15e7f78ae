/*
 * Receives the profile save outcome. Both paths close and forget the progress dialog, then post a
 * listener notification. Success also reports a stats click chosen by isFirstRun and notifies with
 * created set to true. Failure notifies with both flags false, which NotifyListenerTask treats as
 * failure.
 */
package com.fendavia.meetin.register;

import app.stats.StatsReporter;
import app.util2.CancelableBase;

class UploadRequestCallback extends CancelableBase {

	final CardRegisterPresenter presenter;
	
	UploadRequestCallback(CardRegisterPresenter presenter) {
		super();
		this.presenter = presenter;
	}

	@Override
	public void onSuccess() {
		if (presenter.progressDialog != null) {
			presenter.progressDialog.dismiss();
		}
		presenter.progressDialog = null;
		StatsReporter.reportClick(presenter.isFirstRun ? 20006 : 20009);
		presenter.notifyListener(true, false);
	}

	@Override
	public void onFailure() {
		if (presenter.progressDialog != null) {
			presenter.progressDialog.dismiss();
		}
		presenter.progressDialog = null;
		presenter.notifyListener(false, false);
	}

}
