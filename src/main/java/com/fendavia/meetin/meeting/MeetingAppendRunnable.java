package com.fendavia.meetin.meeting;

import java.util.List;

/**
 * Appends a page of meetings to the adapter's list, then re-sorts the whole list.
 */
class MeetingAppendRunnable implements Runnable {
    final MeetingListAdapter adapter;
    final List meetings;

    MeetingAppendRunnable(MeetingListAdapter adapter, List meetings) {
        this.adapter = adapter;
        this.meetings = meetings;
    }

    @Override
    public void run() {
        // Read the old size before addAll, because it becomes the start position of the inserted
        // range.
        int endPosition = this.adapter.meetings.size();
        this.adapter.meetings.addAll(this.meetings);
        this.adapter.sortMeetings();
        this.adapter.notifyItemRangeInserted(endPosition, this.meetings.size());
    }
}
