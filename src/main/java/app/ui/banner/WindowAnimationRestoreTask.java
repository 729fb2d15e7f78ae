/*
 * Reinstalls the drop window animation on the dialog; posted with a delay after the window regains
 * focus.
 */
package app.ui.banner;

import com.fendavia.meetin.R;

class WindowAnimationRestoreTask implements Runnable {
    final SwipeDismissDialog owner;

    WindowAnimationRestoreTask(SwipeDismissDialog owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.getWindow().setWindowAnimations(R.style.dialogDropAnimation);
    }
}
