/*
 * When a fly animation ends, clears flyAnimator, sets swipeState to 2 and calls createIcon with
 * the stored image view and visibility flag.
 */
package com.fendavia.meetin.ui.card;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.widget.ImageView;

class IconFadeListener extends AnimatorListenerAdapter {
    final CardStackViewItemWithIcon icon;
    final ImageView view;
    final boolean visible;

    IconFadeListener(CardStackViewItemWithIcon cardStackViewItemWithIcon, ImageView imageView, boolean visible) {
        this.icon = cardStackViewItemWithIcon;
        this.view = imageView;
        this.visible = visible;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        this.icon.flyAnimator = null;
        this.icon.swipeState = 2;
        this.icon.createIcon(this.view, this.visible);
        // The flag is cleared before onSwipeReleased runs, so a pending release is replayed only
        // once.
        if (this.icon.acceptPending) {
            this.icon.acceptPending = false;
            this.icon.onSwipeReleased();
        }
    }
}
