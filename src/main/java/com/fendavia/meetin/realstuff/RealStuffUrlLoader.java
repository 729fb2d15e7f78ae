/*
 * A Runnable posted by RealStuffDetailView.loadUrl2 that loads the stored url into that view when
 * it runs.
 */
package com.fendavia.meetin.realstuff;

class RealStuffUrlLoader implements Runnable {
    final RealStuffDetailView view;
    final String url;

    RealStuffUrlLoader(RealStuffDetailView view, String url) {
        this.view = view;
        this.url = url;
    }

    @Override
    public void run() {
        view.loadUrl(url);
    }
}
