/*
 * When the version-check dialog is cancelled, this ends the pending request through NetworkManager
 * and clears it, so checkVersion's guard lets a new check start.
 */
package com.fendavia.meetin.setting;

import android.content.DialogInterface;

import com.lorlerex.network.NetworkManager;

class SettingCancelListener implements DialogInterface.OnCancelListener {

	final SettingWindow window;
	
	SettingCancelListener(SettingWindow window) {
		this.window = window;
	}
	
	@Override
	public void onCancel(DialogInterface dialog) {
		if (window.request != null) {
			NetworkManager.getInstance().finishRequest(window.request);
			window.request = null;
		}
	}

}
