/*
 * Keeps the dialog title showing the current range each time the picker reports a new from year
 * and to year.
 */
package com.lorlerex.ui;

class YearRangeChangeListener implements OnYearRangeChangedListener {
    final YearRangeDialog dialog;
    YearRangeChangeListener(YearRangeDialog d){ this.dialog = d; }
    @Override
    public void onYearRangeChanged(int from, int to) {
        dialog.updateTitle(from, to);
    }
}
