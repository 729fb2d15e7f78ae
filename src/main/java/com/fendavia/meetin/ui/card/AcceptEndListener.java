/*
 * Listens on the AnimatorSet built by CardAnimations.animateAccept; when the set ends, it logs the
 * card and calls the card's onSwipeReleased.
 */
package com.fendavia.meetin.ui.card;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import app.util2.Logger;

final class AcceptEndListener extends AnimatorListenerAdapter {
    final CardStackViewItem item;

    AcceptEndListener(CardStackViewItem cardStackViewItem) {
        this.item = cardStackViewItem;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        Logger.debug("accept finish " + this.item);
        this.item.onSwipeReleased();
    }
}
