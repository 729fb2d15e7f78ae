/*
 * Attached to the x animator of animateAccept, it passes the card's distance fraction from rest,
 * in [0, 1], to onDragProgress on every frame.
 */
package com.fendavia.meetin.ui.card;

import android.animation.ValueAnimator;

final class AcceptUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final CardStackViewItem item;

    AcceptUpdateListener(CardStackViewItem cardStackViewItem) {
        this.item = cardStackViewItem;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        this.item.onDragProgress(CardAnimations.getSwipeFraction(this.item));
    }
}
