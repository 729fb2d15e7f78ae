/*
 * Share-result callback tied to a detail view; its onResult ignores the outcome and does nothing.
 */
package com.fendavia.meetin.meeting;

import com.fendavia.meetin.utils.BooleanCallback;

class MeetingShareListener implements BooleanCallback {
    final MeetingDetailView view;

    MeetingShareListener(MeetingDetailView meetingDetailView) {
        this.view = meetingDetailView;
    }

    @Override
    public void onResult(boolean result) {
    }
}
