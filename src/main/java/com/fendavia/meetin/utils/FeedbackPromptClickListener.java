/*
 * Enjoy-dialog handler attached to its enjoy_dialog_no button; it opens the feedback dialog on the
 * stored activity.
 */
package com.fendavia.meetin.utils;

import android.app.Activity;
import android.content.DialogInterface;

final class FeedbackPromptClickListener implements DialogInterface.OnClickListener {
    final Activity activity;

    FeedbackPromptClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        DialogHelper.showFeedbackDialog(activity);
    }
}
