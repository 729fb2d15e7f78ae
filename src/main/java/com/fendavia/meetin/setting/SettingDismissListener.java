/*
 * Clears SettingWindow's dialog field when the version-check dialog closes, so later code sees no
 * open dialog.
 */
package com.fendavia.meetin.setting;

import android.content.DialogInterface;

class SettingDismissListener implements DialogInterface.OnDismissListener {

	final SettingWindow window;
	
	SettingDismissListener(SettingWindow window) {
		this.window = window;
	}
	
	@Override
	public void onDismiss(DialogInterface dialog) {
		window.dialog = null;
		
	}

}
