/*
 * Row tap handler for a CustomDialog list: it passes the tapped row position to the listener, if
 * one is set, and then always dismisses the dialog. For example, tapping the third row passes 2.
 */
package com.lorlerex.ui;

import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;

class ListItemClickListener implements AdapterView.OnItemClickListener {
    final CustomDialog dialog;
    final DialogInterface.OnClickListener listener;

    ListItemClickListener(CustomDialog dlg, DialogInterface.OnClickListener l){
        this.dialog = dlg;
        listener = l;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (listener != null){
            listener.onClick(dialog, position);
        }
        dialog.dismiss();
    }
}
