/*
 * Single-method callback that receives a selected value as a string.
 */
package com.fendavia.meetin.ui.widget;

public interface OnValueSelectedListener {
    public void onValueSelected(String value);
}
