/*
 * Handles each reply to MeetingManager.loadMeetings. A reply frees the manager's request slot and
 * wipes stored recommends of that type on a refresh. It then sorts and saves any payloads and,
 * while the server says more remain, asks for the next page. The listener hears every final page
 * and any page that saved recommends; failures go to onMeetingsLoadFailed.
 */
package com.fendavia.meetin.meeting;

import app.model.Payload;
import app.model.PayloadBatch;
import app.model.Settings2;
import app.socket.ErrorCode;
import app.socket.Packet;
import app.util2.Logger;
import app.dao.MeetingRecommendManager;
import com.lorlerex.network.ContentCallback;
import com.fendavia.meetin.db.generated.MeetingRecommend;

import java.util.Collections;
import java.util.List;

class MeetingListCallback extends ContentCallback<PayloadBatch> {
    private final MeetingLoadListener callback;
    private final int meetingId;
    private final boolean refresh;
    final MeetingManager manager;

    public MeetingListCallback(MeetingManager meetingManager, int meetingId, boolean clear, MeetingLoadListener listener) {
        super(new PayloadBatch());
        this.manager = meetingManager;
        this.meetingId = meetingId;
        this.refresh = clear;
        this.callback = listener;
    }

    @Override
    public void onResponse(Packet<?> packet, Settings2 cookie, String idx, PayloadBatch batch, boolean remain, int errorCode) {
        // Cleared first so the chained loadMeetings below finds nothing pending to end.
        this.manager.request = null;
        List<MeetingRecommend> recommends = null;
        List<Payload> results = batch.getPayloads();
        if (this.refresh) {
            MeetingRecommendManager.getInstance().deleteRecommendsByType(this.meetingId);
        }
        if (results == null || results.isEmpty()) {
            Logger.log("没有新会议啦~");
        } else {
            Collections.sort(results, new MeetingRecencyComparator(manager));
            recommends = MeetingRecommendManager.getInstance().saveRecommends(this.meetingId, results);
            if (recommends != null) {
                // Saved recommends are put in descending getUserUin order.
                Collections.sort(recommends, new MeetingStartTimeComparator());
            }
            app.dao.MeetingManager.getInstance().saveMeetings(results);
            app.dao.MeetingManager.getInstance().saveSpeakers(results);
            if (remain) {
                Logger.logWithTag("MeetingManager", "服务器喊我继续拉的");
                // Chained with clearCache false, so it resumes from the stored minimum index and
                // keeps the rows this page saved.
                this.manager.loadMeetings(this.meetingId, false, this.callback);
            }
        }
        // E.g. remain true with an empty batch leaves recommends null and skips the listener,
        // while the last page always reports, even with null.
        if (this.callback != null && (!remain || (recommends != null && !recommends.isEmpty()))) {
            this.callback.onMeetingsLoaded(this.meetingId, this.refresh, recommends);
        }
    }

    @Override
    public void onFinalFailure(Packet<?> packet, ErrorCode errorCode) {
        Logger.logWithTag("MeetingManager", "拉取推荐列表失败:" + errorCode);
        this.manager.request = null;
        if (this.callback != null) {
            this.callback.onMeetingsLoadFailed(this.meetingId, errorCode);
        }
    }
}
