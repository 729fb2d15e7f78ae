package com.fendavia.meetin.setting;

import com.fendavia.meetin.R;
import com.fendavia.meetin.utils.DialogHelper;

import app.util2.ActionCallback;

/**
 * A failure closes whatever dialog is open and replaces it with an OK dialog about the network
 * being unavailable.
 */
class NetworkErrorListener implements ActionCallback {

	final SettingWindow window;
	
	NetworkErrorListener(SettingWindow window) {
		this.window = window;
	}

	@Override
	public boolean isCancelled() {
		// Never reports cancelled. onSuccess does nothing.
		return false;
	}

	@Override
	public void onSuccess() {
		
	}
	
	@Override
	public void onFailure() {
		if (window.dialog != null) {
			window.dialog.dismiss();
		}
		window.dialog = DialogHelper.buildOkDialog(window.getContext(), R.string.note, R.string.recommend_background_tips_network_unavailable, null);
		window.dialog.show();
		
	}

}
