/*
 * Closes the top page of the owner's page manager when the quit confirmation dialog reports a
 * click, without checking which button id was passed.
 */
package com.fendavia.meetin.register;

import android.content.DialogInterface;

class QuitDialogClickListener implements DialogInterface.OnClickListener {

	final RegisterInputPage owner;

	QuitDialogClickListener(RegisterInputPage owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int id) {
		owner.getPageManager().closeTopPage(true);
	}
}
