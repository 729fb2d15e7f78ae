package com.fendavia.meetin.utils;

import app.util2.ActionCallback;

class ContactUploadProgressListener implements ActionCallback {
    final ContactUploadResultListener parentListener;

    ContactUploadProgressListener(ContactUploadResultListener parentListener) {
        this.parentListener = parentListener;
    }

    @Override
    public boolean isCancelled() {
        return false;
    }

    @Override
    public void onFailure() {

    }

    /**
     * Only success reaches the dialog, which is then cancelled. onFailure is a no-op.
     */
    @Override
    public void onSuccess() {
        parentListener.dialog.cancel();
    }
}
