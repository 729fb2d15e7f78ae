/*
 * Click handler for the dialog's negative button: it calls the dialog's negativeListener, if one
 * is set, and then always dismisses the dialog.
 */
package com.lorlerex.ui;

import android.view.View;

class SecondButtonClickListener implements View.OnClickListener {
    final CustomDialog dialog;
    SecondButtonClickListener(CustomDialog d){ this.dialog = d; }
    @Override
    public void onClick(View v) {
        if (dialog.negativeListener != null){
            dialog.negativeListener.onClick(dialog, 2);
        }
        dialog.dismiss();
    }
}
