/*
 * Runs on the detail view's thread after a successful join. It records the meeting through
 * MeetingManager and rebinds the detail view to it. It then swaps whatever dialog is showing for a
 * two-button success dialog whose clicks go to JoinSuccessDialogListener.
 */
package com.fendavia.meetin.meeting;

import com.fendavia.meetin.R;
import com.fendavia.meetin.utils.DialogHelper;

class JoinSuccessRunnable implements Runnable {
    final JoinMeetingCallback callback;

    JoinSuccessRunnable(JoinMeetingCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        MeetingManager.getInstance().saveMeeting(this.callback.page.meeting);
        this.callback.page.detailView.bindMeeting(this.callback.page.meeting);
        // The dialog may already be gone, because cancelling it sets this field to null.
        if (this.callback.page.progressDialog != null) {
            this.callback.page.progressDialog.dismiss();
        }
        this.callback.page.progressDialog =
                DialogHelper.buildTwoButtonDialog(this.callback.page.getContext(), 
                R.string.meeting_detail_join_success_dlg_title, R.string.meeting_detail_join_success_dlg_msg, 
                R.string.meeting_detail_join_success_dlg_cancel, 
                R.string.meeting_detail_join_success_dlg_ok, 
                new JoinSuccessDialogListener(this));
        this.callback.page.progressDialog.show();
    }
}
