/*
 * Runs for whichever button is pressed on the join-success dialog: it clears the page's dialog
 * reference and opens page 12 through NotificationNavigator, passing the page's meeting under
 * BUNDLE_KEY_MEETING.
 */
package com.fendavia.meetin.meeting;

import android.content.DialogInterface;
import com.fendavia.meetin.main.window.NotificationNavigator;

class JoinSuccessDialogListener implements DialogInterface.OnClickListener {
    final JoinSuccessRunnable parent;

    JoinSuccessDialogListener(JoinSuccessRunnable joinMeetingCallback) {
        this.parent = joinMeetingCallback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.parent.callback.page.progressDialog = null;
        NotificationNavigator.createPage(12, "BUNDLE_KEY_MEETING", this.parent.callback.page.meeting);
    }
}
