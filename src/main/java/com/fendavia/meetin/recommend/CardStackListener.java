/*
 * Notified with a card index whenever the card stack reports a change.
 */
package com.fendavia.meetin.recommend;

public interface CardStackListener {

    void onCardChanged(int index);

}
