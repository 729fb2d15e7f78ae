package com.fendavia.meetin.ui.widget;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Makes the send button clickable, in the theme color, only while the input holds text.
 */
class InputBarTextWatcher implements TextWatcher {
    final SpaInputBar bar;

    InputBarTextWatcher(SpaInputBar bar) {
        this.bar = bar;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        boolean hasText = s.length() > 0;
        bar.sendButton.setClickable(hasText);
        bar.sendButton.setTextColor(hasText ? bar.themeColor : bar.sendTextDisableColor);
    }
}
