/*
 * Receives swipe events for a card: two progress fractions, a reset, and a settle whose side is
 * given by toRight.
 */
package com.fendavia.meetin.ui.card;

public interface CardSwipeCallback {
    void onCardDragged(CardStackViewItem cardStackViewItem, float fraction);

    void onCardReset(CardStackViewItem cardStackViewItem);

    void onCardSettled(CardStackViewItem cardStackViewItem, boolean toRight);

    void onCardSnapped(CardStackViewItem cardStackViewItem, float fraction);
}
