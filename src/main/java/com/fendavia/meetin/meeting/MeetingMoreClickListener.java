/*
 * Click handler for a recommended-meeting row: passes the row holder's current meeting to the
 * adapter's listener, and does nothing when no listener is set.
 */
package com.fendavia.meetin.meeting;

import android.view.View;

class MeetingMoreClickListener implements View.OnClickListener {
    final MeetingListAdapter adapter;
    final RecommendMeetingViewHolder holder;

    MeetingMoreClickListener(MeetingListAdapter meetingListAdapter, RecommendMeetingViewHolder holder2) {
        this.adapter = meetingListAdapter;
        this.holder = holder2;
    }

    @Override
    public void onClick(View view) {
        if (this.adapter.listener != null) {
            this.adapter.listener.onMeetingClick(this.holder.getMeeting());
        }
    }
}
