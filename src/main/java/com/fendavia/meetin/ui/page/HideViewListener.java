/*
 * Hides the page of its owning FlipAnimationListener when a follow-up slide or fade ends, so a
 * page that lost its place finishes GONE.
 */
package com.fendavia.meetin.ui.page;

import android.view.View;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

class HideViewListener extends AnimatorListenerAdapter {
    final FlipAnimationListener owner;

    HideViewListener(FlipAnimationListener owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        owner.view.setVisibility(View.GONE);
    }
}
