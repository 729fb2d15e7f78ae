/*
 * When the delete dialog calls back, reports a deletion to the window's result listener, which
 * then receives null instead of an item.
 */
package com.fendavia.meetin.profile;

import android.content.DialogInterface;

/** 确认删除当前数据 */
class DeleteConfirmListener implements DialogInterface.OnClickListener {

	final ProfileEducationEditWindow window;

	DeleteConfirmListener(ProfileEducationEditWindow window) {
		this.window = window;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int i) {
		this.window.notifyResult(true);
	}

}
