package com.fendavia.meetin.profile;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

/**
 * Calls the popup's dismissImmediately after the animation ends, so the view stays in place while it
 * runs.
 */
class SettingAnimEndListener extends AnimatorListenerAdapter {
    final IntroduceEditPopup owner;

    SettingAnimEndListener(IntroduceEditPopup owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        this.owner.dismissImmediately();
    }
}
