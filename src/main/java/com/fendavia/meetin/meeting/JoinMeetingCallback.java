/*
 * Receives the outcome of a join request sent for a detail page. Both outcomes clear the page's
 * registerTask handle first. Success hands off to a JoinSuccessRunnable posted on detailView, and
 * failure replaces the progress dialog with an OK-only error dialog.
 */
package com.fendavia.meetin.meeting;

import com.fendavia.meetin.R;
import com.fendavia.meetin.utils.DialogHelper;
import app.model.Settings2;
import app.model.Trace;
import app.socket.ErrorCode;
import app.socket.Packet;
import app.util2.Logger;
import com.lorlerex.network.ContentCallback;

class JoinMeetingCallback extends ContentCallback<Trace> {
    final MeetingDetailPage page;

    JoinMeetingCallback(MeetingDetailPage meetingDetailPage, Trace trace) {
        super(trace);
        this.page = meetingDetailPage;
    }

    @Override
    public void onResponse(Packet<?> packet, Settings2 cookie, String idx, Trace result, boolean remain, int errorCode) {
        this.page.registerTask = null;
        // Posted to the view so the follow-up dialog and binding work runs on the UI thread, not
        // on the network callback's thread.
        this.page.detailView.post(new JoinSuccessRunnable(this));
    }

    @Override
    public void onFinalFailure(Packet<?> packet, ErrorCode errorCode) {
        Logger.logWithTag("MeetingDetailPage", "报名失败:" + errorCode);
        this.page.registerTask = null;
        this.page.progressDialog.dismiss();
        this.page.progressDialog = DialogHelper.buildOkDialog(this.page.getContext(), R.string.note, R.string.meeting_detail_join_fail_dlg_msg, null);
        this.page.progressDialog.show();
    }
}
