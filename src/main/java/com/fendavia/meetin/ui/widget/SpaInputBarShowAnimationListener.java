/*
 * Animation listener that shows and raises the photo panel when the animation starts, then hides
 * the emoji panel when it ends.
 */
package com.fendavia.meetin.ui.widget;

import android.view.View;
import android.view.animation.Animation;

class SpaInputBarShowAnimationListener implements Animation.AnimationListener {
    final SpaInputBar bar;

    SpaInputBarShowAnimationListener(SpaInputBar bar) {
        this.bar = bar;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // Raised first so it draws above the emoji panel for the whole animation.
        bar.photoPanel.bringToFront();
        bar.photoPanel.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (bar.emojiPanel != null) {
            bar.emojiPanel.setVisibility(View.GONE);
        }
    }
}
