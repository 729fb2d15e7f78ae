/*
 * Events a TouchDragListener raises for its card: running drag offsets, a fly-out target, a settle
 * short of threshold and a tap.
 */
package com.fendavia.meetin.ui.card;

interface CardItemEventListener {
    void onCardAccepted(CardStackViewItem cardStackViewItem);

    void onCardDragged(CardStackViewItem cardStackViewItem, int x, int y);

    void onCardRejected(CardStackViewItem cardStackViewItem);

    void onCardRestored(CardStackViewItem cardStackViewItem, int x, int y);
}
