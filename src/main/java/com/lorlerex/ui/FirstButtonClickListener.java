/*
 * Click handler for the dialog's positive button: it calls the dialog's positiveListener, if one
 * is set, and then always dismisses the dialog.
 */
package com.lorlerex.ui;

import android.view.View;

class FirstButtonClickListener implements View.OnClickListener {
    final CustomDialog dialog;
    FirstButtonClickListener(CustomDialog d){ this.dialog = d; }
    @Override
    public void onClick(View v) {
        if (dialog.positiveListener != null){
            dialog.positiveListener.onClick(dialog, 0);
        }
        dialog.dismiss();
    }
}
