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
        this.adapter.meetings.addAll(this.meetings);
        this.adapter.sortMeetings();
        // The re-sort (and the tip row) moves rows, so the new ones are not a range at the end.
        this.adapter.notifyDataSetChanged();
    }
}
