/*
 * Handles a card stack change for the fragment, either by queuing the intro animation or by
 * showing the stack and its top card at once.
 */
package com.fendavia.meetin.recommend;

import android.view.View;

class CardStackListenerAdapter implements CardStackListener {

    final RecommendFragment fragment;

    CardStackListenerAdapter(RecommendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCardChanged(int position) {
        if (fragment.needShowCards && fragment.isVisible()) {
            fragment.sendCardAnimationMessage(true, new ShowCardsRunnable(this));
        } else {
            fragment.cardStackView.setVisibility(View.VISIBLE);
            fragment.cardStackView.prepareTopCard();
        }
        // The flag is cleared in both branches, so only the first change after switchMeeting or
        // disableDrag can animate.
        fragment.needShowCards = false;
    }

}
