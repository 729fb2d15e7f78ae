/*
 * Receives the participant list for a detail page. Either outcome clears the page's loadTask. A
 * successful list is posted to detailView as a SpeakerSampleRunnable, while a failure is only
 * logged.
 */
package com.fendavia.meetin.meeting;

import app.model.ItemList;
import app.model.Settings2;
import app.socket.ErrorCode;
import app.socket.Packet;
import app.util2.Logger;
import com.lorlerex.network.ContentCallback;

class SpeakerListCallback extends ContentCallback<ItemList> {
    final MeetingDetailPage page;

    SpeakerListCallback(MeetingDetailPage meetingDetailPage, ItemList items) {
        super(items);
        this.page = meetingDetailPage;
    }

    @Override
    public void onResponse(Packet<?> packet, Settings2 cookie, String idx, ItemList result, boolean remain, int errorCode) {
        this.page.loadTask = null;
        // Sampling and display run on the view's thread through post.
        this.page.detailView.post(new SpeakerSampleRunnable(this, result));
    }

    @Override
    public void onFinalFailure(Packet<?> packet, ErrorCode errorCode) {
        Logger.logWithTag("MeetingDetailPage", "拉取参会人员列表失败:" + errorCode);
        this.page.loadTask = null;
    }
}
