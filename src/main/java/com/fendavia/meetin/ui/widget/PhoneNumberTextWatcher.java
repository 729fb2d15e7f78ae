/*
 * Text watcher that reformats a PhoneNumberEditText's content after each edit and reports the
 * resulting number. beforeTextChanged records whether the edit removes text. afterTextChanged
 * passes that flag and the raw text to formatPhoneNumber, then notifies the change listener with
 * getPhoneNumber.
 */
package com.fendavia.meetin.ui.widget;

import android.text.Editable;
import android.text.TextWatcher;

import app.util2.Logger;

class PhoneNumberTextWatcher implements TextWatcher {

    final PhoneNumberEditText editText;

    PhoneNumberTextWatcher(PhoneNumberEditText editText) {
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // after == 0 means the edit inserts no characters, so it is a pure deletion.
        editText.textChanging = after == 0;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (editText.formatEnabled) {
            // While settingText is true the change is ignored, so neither formatting nor the
            // listener call happens.
            if (!editText.settingText) {
                String text = s.toString();
                Logger.debug("afterTextChanged " + text + " mIsDeleting:" + editText.textChanging
                        + " mIsFormating:" + editText.settingText);
                editText.formatPhoneNumber(text, editText.textChanging);
                if (editText.changeListener != null) {
                    editText.changeListener.onNumberChanged(editText.getPhoneNumber());
                }
            }
        }
    }
}
