/*
 * Callback for a tapped item view, with its adapter position.
 */
package com.fendavia.meetin.ui.dialog;

import android.view.View;

public interface OnItemClickListener {
    void onItemClick(View itemView, int position);
}
