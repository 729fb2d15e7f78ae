/*
 * Replaces a list adapter's meetings with a new set, re-sorts them through sortMeetings and
 * signals a full data change.
 */
package com.fendavia.meetin.meeting;

import java.util.List;

class MeetingReplaceRunnable implements Runnable {
    final MeetingListAdapter localMeetingListAdapter;
    final List recommends;

    MeetingReplaceRunnable(MeetingListAdapter meetingListAdapter, List mrs) {
        this.localMeetingListAdapter = meetingListAdapter;
        this.recommends = mrs;
    }

    @Override
    public void run() {
        // Clearing before the null check means a null list leaves the adapter empty rather than
        // unchanged.
        this.localMeetingListAdapter.meetings.clear();
        if (this.recommends != null) {
            this.localMeetingListAdapter.meetings.addAll(this.recommends);
        }
        this.localMeetingListAdapter.sortMeetings();
        this.localMeetingListAdapter.notifyDataSetChanged();
    }
}
