/*
 * Cancel button of the introduction popup, which starts the animated dismiss without calling the
 * result callback.
 */
package com.fendavia.meetin.profile;

import android.view.View;

class IntroduceCancelListener implements View.OnClickListener {

	final IntroduceEditPopup popup;
	IntroduceCancelListener(IntroduceEditPopup popup) {
		this.popup = popup;
	}

	@Override
	public void onClick(View view) {
		this.popup.dismiss();
	}
}
