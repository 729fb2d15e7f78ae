/*
 * When an icon animation ends, clears the item's iconAnimator field so the finished animator is no
 * longer referenced.
 */
package com.fendavia.meetin.ui.card;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class IconClearListener extends AnimatorListenerAdapter {
    final CardStackViewItemWithIcon icon;

    IconClearListener(CardStackViewItemWithIcon cardStackViewItemWithIcon) {
        this.icon = cardStackViewItemWithIcon;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        this.icon.iconAnimator = null;
    }
}
