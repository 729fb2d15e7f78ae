/*
 * Runnable that closes whatever page is on top of this page's manager, with animation.
 */
package com.fendavia.meetin.main.window;

class ClosePageTask implements Runnable {
    final BasePage page;

    ClosePageTask(BasePage page) {
        this.page = page;
    }

    @Override
    public void run() {
        ((BasePage) this.page).pageManager.closeTopPage(true);
    }
}
