/*
 * Single-method callback that receives the phone number string after each formatted edit.
 */
package com.fendavia.meetin.ui.widget;

public interface OnNumberChangedListener {
    public void onNumberChanged(String number);
}
