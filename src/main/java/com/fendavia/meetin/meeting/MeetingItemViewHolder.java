/*
 * Plain RecyclerView holder that keeps a reference to its owning MeetingListAdapter and does no
 * binding of its own.
 */
package com.fendavia.meetin.meeting;

import android.support.v7.widget.RecyclerView;
import android.view.View;

class MeetingItemViewHolder extends RecyclerView.ViewHolder {
    final MeetingListAdapter adapter;

    MeetingItemViewHolder(MeetingListAdapter meetingListAdapter, View itemView) {
        super(itemView);
        this.adapter = meetingListAdapter;
    }
}
