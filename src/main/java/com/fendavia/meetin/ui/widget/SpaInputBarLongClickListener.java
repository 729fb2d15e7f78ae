/*
 * Long-click listener that starts the repeating backward delete by posting message 3 after 30 ms.
 */
package com.fendavia.meetin.ui.widget;

import android.view.View;

class SpaInputBarLongClickListener implements View.OnLongClickListener {
    final SpaInputBar bar;

    SpaInputBarLongClickListener(SpaInputBar bar) {
        this.bar = bar;
    }

    @Override
    public boolean onLongClick(View v) {
        bar.uiHandler.sendEmptyMessageDelayed(3, 30L);
        // Returning false leaves the long click unconsumed.
        return false;
    }

}
