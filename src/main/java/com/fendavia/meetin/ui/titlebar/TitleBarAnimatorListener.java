/*
 * Ends a title bar transition when its animator set finishes. It unmounts the outgoing views and
 * clears the transitioning flag so clicks and refreshes work again. It then fires the one-shot end
 * callback.
 */
package com.fendavia.meetin.ui.titlebar;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

import app.util2.Logger;

class TitleBarAnimatorListener extends AnimatorListenerAdapter {
    final TitleBarView titleBar;

    TitleBarAnimatorListener(TitleBarView tb) {
        super();
        this.titleBar = tb;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        Logger.log("onAnimationEnd");
        if (titleBar.transitioning) {
            titleBar.discardBackup();
            titleBar.transitioning = false;
        }
        titleBar.notifyAnimationEnd();
    }
}
