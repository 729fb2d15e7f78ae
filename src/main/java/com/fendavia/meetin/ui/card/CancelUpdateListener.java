/*
 * Attached to the x animator of animateCancel, it passes the card's shrinking distance fraction
 * from rest, in [0, 1], to onSwipeProgress on every frame.
 */
package com.fendavia.meetin.ui.card;

import android.animation.ValueAnimator;

final class CancelUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final CardStackViewItem item;

    CancelUpdateListener(CardStackViewItem cardStackViewItem) {
        this.item = cardStackViewItem;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        this.item.onSwipeProgress(CardAnimations.getSwipeFraction(this.item));
    }
}
