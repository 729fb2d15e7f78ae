/*
 * Decides the outcome of a confirmation: a true answer runs the pending task, and a false answer
 * clears the picture view's selection, which also sends a selection-changed notification.
 */
package com.fendavia.meetin.ui.dialog;

import com.fendavia.meetin.utils.BooleanCallback;

class ConfirmCallback implements BooleanCallback {
    final PictureDialog dialog;
    final Runnable task;

    ConfirmCallback(PictureDialog dialog, Runnable task) {
        this.dialog = dialog;
        this.task = task;
    }

    @Override
    public void onResult(boolean result) {
        if (result) {
            task.run();
        } else {
            dialog.pictureView.clearSelection();
        }
    }
}
