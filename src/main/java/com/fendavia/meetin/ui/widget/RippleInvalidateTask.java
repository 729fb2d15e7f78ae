/*
 * Runnable that invalidates a RippleView, so that a redraw can be posted for later.
 */
package com.fendavia.meetin.ui.widget;

class RippleInvalidateTask implements Runnable {
    final RippleView view;

    RippleInvalidateTask(RippleView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.invalidate();
    }
}
