/*
 * Receives MeetingManager.loadMeetings results and stores hasMore and the returned list on the
 * loader, or marks the loader failed. Both paths call onPartDone, so the loader's pending count
 * drops for the list half of a load.
 */
package com.fendavia.meetin.meeting;

import java.util.List;

import app.socket.ErrorCode;

import com.fendavia.meetin.db.generated.MeetingRecommend;
import app.util2.Logger;

class ListRequestCallback implements MeetingLoadListener {
    final MeetingLoader loader;

    ListRequestCallback(MeetingLoader meetingLoader) {
        this.loader = meetingLoader;
    }

    @Override
    public void onMeetingsLoaded(int requestId, boolean hasMore, List<MeetingRecommend> list) {
        Logger.debug("MeetingListRequestHelper", "拉取会议列表成功");
        loader.hasMore = hasMore;
        loader.meetings = list;

        loader.onPartDone();
    }

    @Override
    public void onMeetingsLoadFailed(int requestId, ErrorCode errorCode) {
        Logger.debug("MeetingListRequestHelper", "拉取会议列表失败 " + errorCode);
        // Earlier list data stays in place; only the failed flag records this result.
        loader.failed = true;
        loader.onPartDone();
    }
}
