/*
 * RecyclerView adapter for recommended meetings. sortMeetings reorders the backing list as the
 * header entry, then meetings not yet ended, then ended ones, and records historyTipPosition,
 * where an extra tip row sits between the two groups. getMeetingAt maps adapter positions to list
 * indexes around that row, and getItemViewType and getItemCount count it too. New data arrives
 * through runnables posted to the main thread.
 */
package com.fendavia.meetin.meeting;

import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;

import app.base.ResourceHelper;
import com.lorlerex.ui.SpaTextView;
import com.fendavia.meetin.R;
import com.fendavia.meetin.db.generated.Meeting;
import com.fendavia.meetin.db.generated.MeetingRecommend;
import app.util2.WeakHandler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MeetingListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Backing list, reordered in place by sortMeetings; it holds no entry for the tip row.
     */
    final List<MeetingRecommend> meetings = new ArrayList<>();
    MeetingListListener listener = null;

    /**
     * -1 means there is no tip row; otherwise it is the tip's adapter position. Example: a header,
     * 3 open and 2 ended meetings give 4, and getItemCount returns 7.
     */
    private int historyTipPosition = -1;

    public MeetingListAdapter() {
    }

    public void setListener(MeetingListListener listener) {
        this.listener = listener;
    }

    /**
     * The list must be non-null. An empty list posts nothing, unlike addMeetings, which posts a
     * MeetingReplaceRunnable for any list.
     */
    public void setMeetings(List<MeetingRecommend> owners){
        if (!owners.isEmpty()) {
            WeakHandler.postToMain(new MeetingAppendRunnable(this, owners));
        }
    }

    public void addMeetings(List<MeetingRecommend> owners){
        WeakHandler.postToMain(new MeetingReplaceRunnable(this, owners));
    }

    /*package*/ final void sortMeetings() {
        // Among entries with id 300000001, only the last one is kept as the header; every other
        // entry must have a non-null Meeting.
        MeetingRecommend header = null;
        List<MeetingRecommend> normal = new ArrayList<>();
        List<MeetingRecommend> ended = new ArrayList<>();

        for (MeetingRecommend bridge : meetings) {
            long meetingId = bridge.getMeetingId();
            // 300000001 为默认会议（列表头）
            if (meetingId == 300000001L) {
                header = bridge;
            } else {
                Meeting meeting = bridge.getMeeting();
                if (meeting.isEnded()) {
                    ended.add(bridge);
                } else {
                    normal.add(bridge);
                }
            }
        }

        Collections.sort(normal, new MeetingStartTimeComparator());
        Collections.sort(ended, new MeetingStartTimeComparator());

        // The tip goes after the open meetings, shifted by one when a header leads the list; with
        // no ended meetings there is no tip.
        historyTipPosition = normal.size();
        meetings.clear();
        if (header != null) {
            meetings.add(header);
            ++historyTipPosition;
        }
        meetings.addAll(normal);
        meetings.addAll(ended);
        if (ended.isEmpty()) {
            historyTipPosition = -1;
        }

        // 嘉宾排序
        for (MeetingRecommend bridge : meetings) {
            Meeting meeting = bridge.getMeeting();
            List attendees = meeting.getAttendees();
            if (attendees != null) {
                // Sorts each meeting's own attendee list in place, header included, so the new
                // order is seen by anything holding the same Meeting.
                Collections.sort(attendees, new SpeakerRankComparator());
            }
        }
    }

    /**
     * The header type needs position 0 and the header id, the tip type needs the recorded tip
     * position, and every other row gets type 0.
     */
    @Override
    public int getItemViewType(int position) {
        // 1: 列表头, 2: 历史提示项
        if (position == 0 && meetings.get(0).getMeetingId() == 300000001L) {
            return 1;
        } else if (historyTipPosition != -1 && position == historyTipPosition) {
            return 2;
        }

        // 活动项类型
        return 0;
    }

    /**
     * Example with the tip at 4: index 3 reads meetings[3], index 4 returns null, and index 5
     * reads meetings[4].
     */
    public MeetingRecommend getMeetingAt(int index) {
        // 历史提示项位于未结束与已结束的会议之间，之后的位置需减一
        if (historyTipPosition == -1 || index < historyTipPosition) {
            return meetings.get(index);
        } else if (index == historyTipPosition) {
            return null;
        } else {
            return meetings.get(index - 1);
        }
    }

    /**
     * Type 1 gets a header holder with a MeetingItemClickListener, type 2 a plain centered tip
     * text view, and any other type a RecommendMeetingViewHolder with a MeetingMoreClickListener.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        switch (type) {
            case 1: {
                RecommendMeetingHeaderHolder holder = new RecommendMeetingHeaderHolder(parent.getContext());
                holder.setItemClickListener(new MeetingItemClickListener(this, holder));
                return holder;
            }
            case 2: {
                SpaTextView tipView = new SpaTextView(parent.getContext());
                tipView.setText(R.string.recommend_meeting_history_tip_item_text);
                tipView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceHelper.getDimensionPixelSize(R.dimen.meeting_list_tip_item_text_size));
                tipView.setTextColor(ResourceHelper.getColor(R.color.meeting_list_tip_item_text_color));
                tipView.setGravity(Gravity.CENTER_HORIZONTAL);
                tipView.setPadding(0, ResourceHelper.getDimensionPixelSize(R.dimen.meeting_list_tip_item_padding_top), 0, 0);
                tipView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, ResourceHelper.getDimensionPixelSize(R.dimen.meeting_list_tip_item_height)));
                return new MeetingItemViewHolder(this, tipView);
            }
        }

        RecommendMeetingViewHolder holder = new RecommendMeetingViewHolder(parent.getContext());
        holder.setItemClickListener(new MeetingMoreClickListener(this, holder));
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only MeetingBaseViewHolder rows are bound, with the adapter position and the Meeting
        // found through getMeetingAt.
        if (holder instanceof MeetingBaseViewHolder) {
            MeetingRecommend bridge = getMeetingAt(position);
            Meeting meeting = bridge.getMeeting();
            ((MeetingBaseViewHolder)holder).bind(position, meeting);
        }
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        // Unbinds the holder before handing it back to super.
        if (holder instanceof MeetingBaseViewHolder) {
            ((MeetingBaseViewHolder)holder).unbind();
        }
        super.onViewRecycled(holder);
    }

    @Override
    public int getItemCount() {
        int count = meetings.size();
        if (historyTipPosition != -1) {
            count += 1;
        }
        return count;
    }

    public void onDataChanged() {

    }
}
