/*
 * Gesture listener for a RippleView. It forwards long presses to the view and then sets its
 * long-pressed flag.
 */
package com.fendavia.meetin.ui.widget;

import android.view.GestureDetector;
import android.view.MotionEvent;

class RippleGestureListener extends GestureDetector.SimpleOnGestureListener {
    final RippleView view;

    RippleGestureListener(RippleView view) {
        this.view = view;
    }

    @Override
    public void onLongPress(MotionEvent event) {
        super.onLongPress(event);
        view.handleLongPress(event);
        view.setLongPressed(true);
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent event) {
        // Returning true reports the confirmed tap as handled.
        return true;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent event) {
        return true;
    }
}
