/*
 * Reports every single tap up as handled, which is what makes ItemTouchHandler's detector return
 * true for a tap.
 */
package com.fendavia.meetin.ui.dialog;

import android.view.GestureDetector;
import android.view.MotionEvent;

class SingleTapListener extends GestureDetector.SimpleOnGestureListener {
    final ItemTouchHandler owner;

    SingleTapListener(ItemTouchHandler owner) {
        this.owner = owner;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return true;
    }
}
