/*
 * Callback that receives a from year and a to year; YearRangePicker sends 1 as the to year when
 * its future label is chosen.
 */
package com.lorlerex.ui;

public interface OnYearRangeChangedListener {
    void onYearRangeChanged(int from, int to);
}
