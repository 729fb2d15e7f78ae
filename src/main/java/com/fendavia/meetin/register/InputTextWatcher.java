/*
 * Passes each finished edit of a RegisterAutoInputView's text back to the view. It removes
 * newlines unless submitDisabled is set, refreshes the rest tips when they are visible, and sends
 * the trimmed text to the view's listener.
 */
package com.fendavia.meetin.register;

import android.text.Editable;
import android.text.TextWatcher;

class InputTextWatcher implements TextWatcher {

	final RegisterAutoInputView view;

	InputTextWatcher(RegisterAutoInputView view) {
		this.view = view;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		if (!view.submitDisabled) view.removeNewlines(s.toString());
		if (view.isRestTipsVisible()) view.updateRestTips();
		if (view.listener != null) view.listener.onValueChanged(s.toString().trim());
	}
}
