/*
 * Runnable that shows the given message under the note title on the owner window's form, then
 * clears that form's submitting state.
 */
package com.fendavia.meetin.login;

import app.base.ResourceHelper;
import com.fendavia.meetin.R;

class ShowErrorTask implements Runnable {
    final String message;
    final ResetPasswordRequestCallback owner;

    ShowErrorTask(ResetPasswordRequestCallback owner, String message) {
        this.owner = owner;
        this.message = message;
    }

    @Override
    public void run() {
        owner.window.formView.showLoading(ResourceHelper.getString(R.string.note), message);
        owner.window.formView.setSubmitting(false);
    }
}
