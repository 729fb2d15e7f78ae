package com.lorlerex.ui;

/**
 * Receives the date each time the picker's wheels move.
 */
public interface OnDateChangedListener {
    void onDateChanged(DatePickerView view, int year, int month, int day);
}
