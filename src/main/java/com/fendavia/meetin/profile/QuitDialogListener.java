/*
 * When the quit dialog calls back, closes the education edit page and discards unsaved changes.
 * The button index i is not consulted.
 */
package com.fendavia.meetin.profile;

import android.content.DialogInterface;

/** 确认离开当前页面 */
class QuitDialogListener implements DialogInterface.OnClickListener {

	final ProfileEducationEditWindow window;

	QuitDialogListener(ProfileEducationEditWindow window) {
		this.window = window;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int i) {
		this.window.getPageManager().closeTopPage(true);
	}

}
