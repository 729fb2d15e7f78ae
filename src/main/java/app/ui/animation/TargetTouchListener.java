/*
 * Lets target handle each touch itself first, so its own click handling still runs, then applies
 * the press effect; the event counts as consumed if either handled it.
 */
package app.ui.animation;

import android.view.MotionEvent;
import android.view.View;

class TargetTouchListener implements View.OnTouchListener {
    final PressScaleEffect owner;

    TargetTouchListener(PressScaleEffect owner) {
        this.owner = owner;
    }

    @Override
    public boolean onTouch(View view,MotionEvent event) {
        boolean handled = owner.target.onTouchEvent(event);
        return owner.handleTouch(event) || handled;
    }
}
