/*
 * Callbacks from the meeting list for the two pull-refresh directions and for a meeting tap.
 */
package com.fendavia.meetin.meeting;

import com.fendavia.meetin.db.generated.Meeting;

public interface MeetingListListener {
    void onRefreshUp();
    void onRefreshDown();

    void onMeetingClick(Meeting business);
}
