package com.fendavia.meetin.ui.titlebar;

import com.libs.nineoldandroids.animation.Animator;
import com.libs.nineoldandroids.animation.AnimatorListenerAdapter;

import util.Logger;

class TitleBarAnimatorListener extends AnimatorListenerAdapter {
    final TitleBarView titleBar;

    TitleBarAnimatorListener(TitleBarView tb) {
        super();
        this.titleBar = tb;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        Logger.log("onAnimationEnd");
        // Only a transition that was running unmounts the backup. The end callback is notified in
        // every case.
        if (titleBar.transitioning) {
            titleBar.discardBackup();
            titleBar.transitioning = false;
        }
        titleBar.notifyAnimationEnd();
    }
}
