/*
 * Gets a list load's outcome: the requested type, whether the cache was replaced, and the saved
 * recommends, which may be null, or else the error.
 */
package com.fendavia.meetin.meeting;

import app.socket.ErrorCode;
import com.fendavia.meetin.db.generated.MeetingRecommend;

import java.util.List;

public interface MeetingLoadListener {
    /**
     * 回报meeting 列表清单
     */
    void onMeetingsLoaded(int type, boolean clear, List<MeetingRecommend> meetings);

    /**
     * 报错的时候回报
     */
    void onMeetingsLoadFailed(int type, ErrorCode errorCode);
}
