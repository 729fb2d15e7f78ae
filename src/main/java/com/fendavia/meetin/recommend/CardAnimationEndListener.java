/*
 * Finishes a card animation on the card view: when the animator ends, it reveals the optional
 * target view, turns card dragging back on, runs the optional end action and, when asked, prepares
 * the next top card.
 */
package com.fendavia.meetin.recommend;

import android.view.View;

import app.util2.Logger;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

class CardAnimationEndListener extends AnimatorListenerAdapter {

    final RecommendCardView cardView;
    final View targetView;
    final Runnable endAction;
    final boolean reenable;

    CardAnimationEndListener(RecommendCardView cardView, View targetView, Runnable endAction, boolean reenable) {
        this.cardView = cardView;
        this.targetView = targetView;
        this.endAction = endAction;
        this.reenable = reenable;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        Logger.info("");
        if (targetView != null) {
            targetView.setVisibility(View.VISIBLE);
        }
        // Dragging is turned back on before endAction runs, so the action already sees a draggable
        // stack.
        cardView.setEnableDragCard(true);
        if (endAction != null) {
            endAction.run();
        }
        if (reenable) {
            cardView.prepareTopCard();
        }
    }

}
