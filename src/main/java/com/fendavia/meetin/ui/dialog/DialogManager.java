/*
 * Keeps a process-wide list of the BaseDialogs currently shown, added on show and removed on
 * dismiss, and forwards activity results to each of them.
 */
package com.fendavia.meetin.ui.dialog;

import android.content.Intent;

import java.util.ArrayList;

public class DialogManager {
	private static DialogManager instance = new DialogManager();

	ArrayList<BaseDialog> dialogs = new ArrayList<BaseDialog>();

	private DialogManager() {
	}

	public static DialogManager getInstance() {
		return instance;
	}

	public void register(BaseDialog dialog) {
		this.dialogs.add(dialog);
	}

	public void unregister(BaseDialog dialog) {
		// ArrayList.remove drops only the first matching entry, so a dialog that was shown twice
		// is still listed after one dismiss.
		this.dialogs.remove(dialog);
	}

	public void dispatchActivityResult(int requestCode, int resultCode,
			Intent data) {

		if (this.dialogs.isEmpty()) {
			return;
		}

		// The loop uses an index instead of an iterator, so a callback that registers or
		// unregisters a dialog does not throw ConcurrentModificationException.
		for (int i = 0; i < this.dialogs.size(); i++) {
			BaseDialog dialog = this.dialogs.get(i);
			dialog.onActivityResult(requestCode, resultCode, data);
		}

	}

}
