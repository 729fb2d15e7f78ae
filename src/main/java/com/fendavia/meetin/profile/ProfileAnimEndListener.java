/*
 * Waits for an animation to end, then shows the soft keyboard for the owning popup's edit text.
 * The adapter's other callbacks are left as no-ops.
 */
package com.fendavia.meetin.profile;

import app.util2.ViewUtils;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

class ProfileAnimEndListener extends AnimatorListenerAdapter {
    final IntroduceEditPopup owner;

    ProfileAnimEndListener(IntroduceEditPopup owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        ViewUtils.showKeyboard(this.owner.editText);
    }
}
