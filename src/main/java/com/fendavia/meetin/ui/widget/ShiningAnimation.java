/*
 * Animation that moves a ShiningTextView's shine offset across the target view and invalidates the
 * target on each frame. It leaves the Transformation untouched.
 */
package com.fendavia.meetin.ui.widget;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

class ShiningAnimation extends Animation {
    final ShiningTextView view;
    private View target;
    private int offset;

    public ShiningAnimation(ShiningTextView view, View target, int offset) {
        this.view = view;
        this.target = target;
        this.offset = offset;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        if (!hasEnded()) {
            if (view.shineDirection == 0) {
                // Direction 0 sweeps from -offset to 2*width - offset. With width 200 and offset
                // 50, that is -50 at the start and 350 at the end.
                view.shineOffset = (int) (2 * target.getWidth() * interpolatedTime - offset);
            } else {
                // Any other direction sweeps from width back to -width, for example from 200 down
                // to -200.
                view.shineOffset = (int) (2 * target.getWidth() * (1 - interpolatedTime) - target.getWidth());
            }
            target.invalidate();
        }
    }

    @Override
    public boolean willChangeBounds() {
        return false;
    }
}
