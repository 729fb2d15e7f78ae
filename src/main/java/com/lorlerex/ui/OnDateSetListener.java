/*
 * Callback that receives the chosen year, month and day together with the date picker view they
 * came from.
 */
package com.lorlerex.ui;

public interface OnDateSetListener {
    void onDateSet(DatePickerView view, int year, int month, int day);
}
