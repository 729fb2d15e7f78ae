/*
 * Touch listener for SpaInputBar. When a touch ends or is cancelled while the soft keyboard is
 * hidden, it hides the panels and posts message 4, which calls the show-input-method callback.
 */
package com.fendavia.meetin.ui.widget;

import android.view.MotionEvent;
import android.view.View;

import com.lorlerex.ui.KeyboardStateMonitor;

class SpaInputBarTouchListener implements View.OnTouchListener {
    final SpaInputBar bar;

    SpaInputBarTouchListener(SpaInputBar bar) {
        this.bar = bar;
    }

    @Override
    public boolean onTouch(View arg0, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                if (!KeyboardStateMonitor.getInstance().isKeyboardVisible()) {
                    bar.hidePanels();
                    // Posted rather than called directly, so the callback runs after the current
                    // touch event.
                    bar.uiHandler.obtainMessage(4).sendToTarget();
                }
                break;
        }
        // Returning false lets the view go on handling the touch as usual.
        return false;
    }

}
