/*
 * Delayed dismissal: closes the dialog only if it still shows and no swipe is active, with no
 * retry.
 */
package app.ui.banner;

class AutoDismissTask implements Runnable {
    final SwipeDismissDialog owner;

    AutoDismissTask(SwipeDismissDialog owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.isShowing() && !owner.isSwipeActive()) {
            owner.dismiss();
        }
    }
}
