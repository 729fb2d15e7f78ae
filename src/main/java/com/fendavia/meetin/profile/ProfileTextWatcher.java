/*
 * Watches the introduction popup's text. After each edit it passes the full text to stripNewlines
 * and then calls updateRestCount. The callbacks before and during a change do nothing.
 */
package com.fendavia.meetin.profile;

import android.text.Editable;
import android.text.TextWatcher;

class ProfileTextWatcher implements TextWatcher {
    final IntroduceEditPopup owner;

    ProfileTextWatcher(IntroduceEditPopup owner) {
        this.owner = owner;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        this.owner.stripNewlines(s.toString());
        this.owner.updateRestCount();
    }
}
