/*
 * Forwards each global layout of the observed view tree, for as long as it is registered, to the
 * card view's callback as a card change at the saved index.
 */
package com.fendavia.meetin.recommend;

import android.view.ViewTreeObserver;

class CardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final RecommendCardView cardView;
    final int index;

    CardLayoutListener(RecommendCardView cardView, int index) {
        this.cardView = cardView;
        this.index = index;
    }

    @Override
    public void onGlobalLayout() {
        cardView.callback.onCardChanged(index);
    }

}
