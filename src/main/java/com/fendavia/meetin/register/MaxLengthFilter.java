/*
 * Length filter that also updates the view's remaining-characters tip. LengthFilter returns null
 * when the input fits unchanged, and a replacement when it had to cut or drop it. Only in that
 * second case, and only while the tip is visible, the tip is set to 0 and its warning hidden.
 */
package com.fendavia.meetin.register;

import android.text.InputFilter;
import android.text.Spanned;

class MaxLengthFilter extends InputFilter.LengthFilter {

    final RegisterAutoInputView inputView;

    MaxLengthFilter(RegisterAutoInputView owner, int maxSize) {
        super(maxSize);
        inputView = owner;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart,
            int dend) {
        CharSequence text = super.filter(source, start, end, dest, dstart, dend);

        if (inputView.isRestTipsVisible() && text != null) {
            inputView.restTipsView.setText("0");
            inputView.restTipsView.hideWarning();
        }

        return text;
    }
    
}
