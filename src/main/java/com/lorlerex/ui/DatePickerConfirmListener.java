/*
 * Dialog button handler that, on click, reads the year, month and day currently shown in the
 * owner's picker view and passes them to the owner's callback; it does nothing if no callback is
 * set.
 */
package com.lorlerex.ui;

import android.content.DialogInterface;

class DatePickerConfirmListener implements DialogInterface.OnClickListener{
    final DatePickerDialog owner;
    DatePickerConfirmListener(DatePickerDialog o){ owner = o; }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (owner.callback != null){
            owner.callback.onDateSet(owner.pickerView, owner.pickerView.getYear(), owner.pickerView.getMonth(), owner.pickerView.getDay());
        }
    }
}
