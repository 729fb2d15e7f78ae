/*
 * OK button of the introduction popup. It passes the trimmed text to the popup's callback, if one
 * is set, then starts the animated dismiss.
 */
package com.fendavia.meetin.profile;

import android.view.View;

class IntroduceConfirmListener implements View.OnClickListener {

	final IntroduceEditPopup popup;

	IntroduceConfirmListener(IntroduceEditPopup popup) {
		this.popup = popup;
	}

	@Override
	public void onClick(View view) {
		if (this.popup.callback != null) {
			this.popup.callback.onResult(this.popup.editText.getText().toString().trim());
		}
		this.popup.dismiss();
	}
}
