package com.lorlerex.ui;

import android.content.DialogInterface;

/**
 * Done-button handler: it passes the picker's current from year and to year to the dialog's
 * listener, if one is set; dismissal is then done by the button's click handler.
 */
class YearRangeConfirmListener implements DialogInterface.OnClickListener{
    final YearRangeDialog dialog;
    YearRangeConfirmListener(YearRangeDialog d){ this.dialog = d; }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (this.dialog.listener != null){
            this.dialog.listener.onYearRangeChanged(this.dialog.yearPicker.getFromYear(), this.dialog.yearPicker.getToYear());
        }
    }
}
