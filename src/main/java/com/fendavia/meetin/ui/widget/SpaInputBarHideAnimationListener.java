/*
 * Animation listener that brings the emoji panel to the front and shows it when the animation
 * starts, then hides the photo panel once the animation ends.
 */
package com.fendavia.meetin.ui.widget;

import android.view.View;
import android.view.animation.Animation;

class SpaInputBarHideAnimationListener implements Animation.AnimationListener {
    final SpaInputBar bar;

    SpaInputBarHideAnimationListener(SpaInputBar bar) {
        this.bar = bar;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        bar.emojiPanel.bringToFront();
        bar.emojiPanel.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (bar.photoPanel != null) {
            // Hiding the photo panel only at the end keeps both panels visible during the
            // transition.
            bar.photoPanel.setVisibility(View.GONE);
        }
    }
}
