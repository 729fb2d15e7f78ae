/*
 * Share-result callback for a detail page; it only logs that it ran and ignores the result.
 */
package com.fendavia.meetin.meeting;

import app.util2.Logger;
import com.fendavia.meetin.utils.BooleanCallback;

class ShareCallback implements BooleanCallback {
    final MeetingDetailPage page;

    ShareCallback(MeetingDetailPage meetingDetailPage) {
        this.page = meetingDetailPage;
    }

    @Override
    public void onResult(boolean result) {
        Logger.log("shareMeetin invoked!");
    }
}
