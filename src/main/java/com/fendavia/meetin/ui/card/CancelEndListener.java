/*
 * Listens on the AnimatorSet from CardAnimations.animateCancel and, when it ends (Android also
 * calls onAnimationEnd after a cancel), logs the card and calls its onAnimationEnd.
 */
package com.fendavia.meetin.ui.card;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import app.util2.Logger;

final class CancelEndListener extends AnimatorListenerAdapter {
    final CardStackViewItem item;

    CancelEndListener(CardStackViewItem cardStackViewItem) {
        this.item = cardStackViewItem;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        Logger.debug("cancel finish " + this.item);
        this.item.onAnimationEnd();
    }
}
