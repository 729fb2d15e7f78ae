package com.fendavia.meetin.ui.card;

/**
 * Card events from TouchDragListener, with offsets given in pixels.
 */
interface CardItemEventListener {
    void onCardAccepted(CardStackViewItem cardStackViewItem);

    void onCardDragged(CardStackViewItem cardStackViewItem, int i, int i2);

    void onCardRejected(CardStackViewItem cardStackViewItem);

    void onCardRestored(CardStackViewItem cardStackViewItem, int i, int i2);
}
