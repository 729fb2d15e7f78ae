/*
 * Runs from the queue that CardDataObserver posts to and calls refresh on that observer's stack
 * view.
 */
package com.fendavia.meetin.ui.card;

class DataRefreshRunnable implements Runnable {
    final CardDataObserver observer;

    DataRefreshRunnable(CardDataObserver cardDataObserver) {
        this.observer = cardDataObserver;
    }

    @Override
    public void run() {
        this.observer.view.refresh();
    }
}
