/*
 * Cover view that builds a non-cancelable CustomDialog and shows it at once. A preset selected by
 * dialogType is applied to the builder first. The title, message and button texts that are not
 * null are then set after it. When the dialog is dismissed, DialogDismissListener reports the
 * removal.
 */
package com.fendavia.meetin.cover;

import android.content.Context;

import com.lorlerex.ui.CustomDialog;
import com.lorlerex.ui.CustomDialogBuilder;
import com.fendavia.meetin.R;

public class DialogCoverView extends BaseCoverView {

	CustomDialog dialog = null;

	public DialogCoverView(Context context, int dialogType, String title, String message, String postiveButton, String negativeButton) {
		super(context);

		CustomDialogBuilder dialogBuilder = new CustomDialogBuilder(context);
		
		// Runs before the explicit setters below, which are then called on the same builder.
		buildDialog(dialogType, dialogBuilder);

		if (title != null) {
			dialogBuilder.setTitle(title);
		}
		if(message != null){
			dialogBuilder.setMessage(message);
		}
		if (postiveButton != null) {
			dialogBuilder.setNegativeButton(postiveButton, null);
		}
		if(negativeButton != null) {
			dialogBuilder.setPositiveButton(negativeButton, null);
		}
		dialog = dialogBuilder.create();
		dialog.setCancelable(false);
		dialog.setOnDismissListener(new DialogDismissListener(this));
		dialog.show();
	}

	private void buildDialog(int dialogType, CustomDialogBuilder dialogBuilder) {
		// Only type 1 has a preset, and its OK button posts a load message; other values leave the
		// builder unchanged.
		switch(dialogType) {
		case 1:
			dialogBuilder.setTitleRes(R.string.dialog_session_cannot_decrypt_title).
			setMessageRes(R.string.dialog_server_cannot_decrypt_tips).
			setNegativeButtonRes(R.string.ok, new DialogOkListener(this));
			break;
		}
	}

	@Override
	public boolean isCoverShowing() {
		// Becomes false once DialogDismissListener has set the dialog field to null.
		return dialog != null && dialog.isShowing();
	}
}
