/*
 * OK-button handler for the type 1 preset dialog; it posts a load message through LifeCycleManager
 * and does not use its arguments.
 */
package com.fendavia.meetin.cover;

import android.content.DialogInterface;

import com.fendavia.meetin.main.LifeCycleManager;

class DialogOkListener implements DialogInterface.OnClickListener {

	final DialogCoverView dialogView;
	
	DialogOkListener(DialogCoverView view) {
		this.dialogView = view;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		LifeCycleManager.getInstance().postLoadMessage();
	}

};
