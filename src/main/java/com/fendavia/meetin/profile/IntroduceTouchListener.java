/*
 * Closes the introduction popup with its animated dismiss when a press lands outside the content
 * area while the popup is showing.
 */
package com.fendavia.meetin.profile;

import android.view.MotionEvent;
import android.view.View;

import app.util2.ViewUtils;

class IntroduceTouchListener implements View.OnTouchListener {

	final IntroduceEditPopup popup;

	IntroduceTouchListener(IntroduceEditPopup popup) {
		this.popup = popup;
	}

	@Override
	public boolean onTouch(View view, MotionEvent motionEvent) {
		boolean handled = false;
		if (this.popup.isShowing() && ViewUtils.isActionDownOutside(motionEvent, popup.contentView)) {
			this.popup.dismiss();
			handled = true;
		}
		// Returning false in every other case leaves the touch to the popup's views.
		return handled;
	}
}
