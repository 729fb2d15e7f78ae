/*
 * Editor action listener that treats the IME done action, or a key event with code 66 while submit
 * is not disabled, as a pick of the current text. In those cases it returns true and sends an
 * InputTextSuggestion to the view's listener, if one is set.
 */
package com.fendavia.meetin.register;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class EditorActionHandler implements TextView.OnEditorActionListener {

    final RegisterAutoInputView inputView;

    EditorActionHandler(RegisterAutoInputView view) {
        inputView = view;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean handled = false;

        // The done action is accepted even when submitDisabled is set; event is null for plain IME
        // actions, hence the null check before reading its key code.
        if (actionId == EditorInfo.IME_ACTION_DONE
                || (!inputView.submitDisabled && event != null && event.getKeyCode() == 66)) {
            handled = true;
            if (inputView.listener != null) {
                inputView.listener.onPicked(new InputTextSuggestion(this));
            }
        }

        return handled;
    }
}
