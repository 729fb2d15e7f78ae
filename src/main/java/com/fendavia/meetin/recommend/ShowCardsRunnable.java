/*
 * End action of the intro card animation: it resets the page's gesture mode when the page is
 * visible and clears the animating flag so that queued animations can run.
 */
package com.fendavia.meetin.recommend;

class ShowCardsRunnable implements Runnable {

    final CardStackListenerAdapter adapter;

    ShowCardsRunnable(CardStackListenerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        if (adapter.fragment.isVisible()) {
            adapter.fragment.initView();
        }
        adapter.fragment.animating = false;
    }

}
