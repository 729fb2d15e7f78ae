/*
 * CustomDialog with a YearRangePicker as its body. Each wheel change rewrites the title through
 * updateTitle, and the done button, attached as the negative button, reports the final range to
 * the listener given to the constructor.
 */
package com.lorlerex.ui;

import android.content.Context;

import app.resources.UiStrings;

public class YearRangeDialog extends CustomDialog {

    YearRangePicker yearPicker = null;
    OnYearRangeChangedListener listener = null;
    public YearRangeDialog(Context context, OnYearRangeChangedListener listener) {
        super(context);
        this.listener = listener;
        yearPicker = new YearRangePicker(getContext());
        setCustomView(yearPicker);
        yearPicker.setOnYearChangedListener(new YearRangeChangeListener(this));
        setNegativeButtonRes(UiStrings.date_picker_done, new YearRangeConfirmListener(this));
    }

    /**
     * formatYear turns the value 1 into the future label and parseYear turns it back into 1, so
     * the future choice survives the round trip. This method does not update the title.
     */
    public void setYearRange(int from, int to){
        yearPicker.setFromYear(YearRangePicker.formatYear(from));
        yearPicker.setToYear(YearRangePicker.formatYear(to));
    }

    void updateTitle(int from, int to){
        setTitle(YearRangePicker.formatYearRange(from, to));
    }
}
