/*
 * Routes a card's touch events to its CardStackView: drag offsets go to flyCard, a fly-out target
 * to swipeCard, other settles to cancelDrag, and taps to cardStackListener.
 */
package com.fendavia.meetin.ui.card;

class CardItemForwarder implements CardItemEventListener {
    final CardStackView view;

    CardItemForwarder(CardStackView cardStackView) {
        this.view = cardStackView;
    }

    @Override
    public void onCardDragged(CardStackViewItem cardStackViewItem, int x, int y) {
        this.view.flyCard(cardStackViewItem, x, y);
    }

    @Override
    public void onCardRestored(CardStackViewItem cardStackViewItem, int x, int y) {
        this.view.swipeCard(x, y);
    }

    @Override
    public void onCardAccepted(CardStackViewItem cardStackViewItem) {
        this.view.cancelDrag();
    }

    @Override
    public void onCardRejected(CardStackViewItem cardStackViewItem) {
        // With no listener set, taps are dropped.
        if (this.view.cardStackListener != null) {
            this.view.cardStackListener.onViewHidden(cardStackViewItem);
        }
    }
}
