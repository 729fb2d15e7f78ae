/*
 * Hands the chosen path to the dialog's listener, if there is one, and dismisses the dialog either
 * way.
 */
package com.fendavia.meetin.ui.dialog;

class PathConfirmTask implements Runnable {
    final PictureDialog dialog;
    final String path;

    PathConfirmTask(PictureDialog dialog, String path) {
        this.dialog = dialog;
        this.path = path;
    }

    @Override
    public void run() {
        if (dialog.listener != null)
            dialog.listener.onValueSelected(path);

        dialog.dismiss();
    }
}
