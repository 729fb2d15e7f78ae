/*
 * Click handler for the recommended-meetings header: passes the header's meeting to the adapter's
 * listener, if one is set, then has the header report a click statistic for its visible section.
 */
package com.fendavia.meetin.meeting;

import android.view.View;

class MeetingItemClickListener implements View.OnClickListener {
    final MeetingListAdapter adapter;
    final RecommendMeetingHeaderHolder holder;

    MeetingItemClickListener(MeetingListAdapter meetingListAdapter, RecommendMeetingHeaderHolder itemViewHolder) {
        this.adapter = meetingListAdapter;
        this.holder = itemViewHolder;
    }

    @Override
    public void onClick(View view) {
        if (this.adapter.listener != null) {
            this.adapter.listener.onMeetingClick(this.holder.getMeeting());
        }
        this.holder.onMoreClick();
    }
}
