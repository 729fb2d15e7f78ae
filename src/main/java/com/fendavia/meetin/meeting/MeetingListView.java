/*
 * Vertical container holding a PullToRefreshRecyclerView in mode j_2.BOTH with a vertical
 * LinearLayoutManager and a MeetingListAdapter, all set up by initViews during construction.
 * showMeetings passes data to the adapter's addMeetings and appendMeetings passes it to
 * setMeetings, each after posting the stop task. Pull gestures reach the listener through
 * MeetingListRefreshListener.
 */
package com.fendavia.meetin.meeting;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import app.base.ResourceHelper;
import com.libs.pulltorefresh.PullToRefreshRecyclerView;
import com.libs.pulltorefresh.j_2;
import com.fendavia.meetin.R;
import com.fendavia.meetin.db.generated.MeetingRecommend;
import app.util2.WeakHandler;

import java.util.List;

/**
 * 例会推荐列表页
 */
public class MeetingListView extends LinearLayout {
    MeetingListListener listener = null;
    PullToRefreshRecyclerView refreshableList = null;
    private MeetingListAdapter adapter = null;

    public MeetingListView(Context context) {
        super(context);
        initViews();
    }

    public MeetingListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    /**
     * initViews runs in the constructor while the listener is still null, so the listener reaches
     * the adapter only through this setter.
     */
    public void setMeetingListViewListener(MeetingListListener listener) {
        this.listener = listener;
        if (adapter != null) {
            adapter.setListener(listener);
        }
    }

    public void setMeetingType(int type) {
        // Shows the MeetingManager result for this type, queried with a null MeetingRecommend as
        // the second argument.
        List<MeetingRecommend> result = MeetingManager.getInstance().queryMeetings(type, (MeetingRecommend)null);
        showMeetings(result);
    }

    public void showMeetings(List<MeetingRecommend> items) {
        // The adapter is never null after construction, since each constructor runs initViews.
        stopRefreshing();
        if (adapter != null) {
            adapter.addMeetings(items);
        }
    }

    public void appendMeetings(List<MeetingRecommend> items) {
        stopRefreshing();
        // Null or empty results are dropped, but only after the stop task has been posted.
        if (items == null || items.isEmpty()) {
            return;
        }

        if (adapter != null) {
            adapter.setMeetings(items);
        }
    }

    protected void initViews() {
        setOrientation(LinearLayout.VERTICAL);
        setBackgroundColor(ResourceHelper.getColor(R.color.window_background));
        setClipToPadding(false);
        setClipChildren(false);

        refreshableList = new PullToRefreshRecyclerView(getContext(), j_2.BOTH);
        refreshableList.setScrollingWhileRefreshingEnabled(true);
        refreshableList.setOnRefreshListener(new MeetingListRefreshListener(this));
        refreshableList.getLoadingLayoutProxy().setLoadingDrawable(ResourceHelper.getDefaultTintedDrawable(R.drawable.normal_loading_copy));
        ((RecyclerView) refreshableList.getRefreshableView()).setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        adapter = new MeetingListAdapter();
        adapter.setListener(listener);
        ((RecyclerView) refreshableList.getRefreshableView()).setAdapter(adapter);
        ((RecyclerView) refreshableList.getRefreshableView()).setClipChildren(false);
        ((RecyclerView) refreshableList.getRefreshableView()).setClipToPadding(false);
        addView(refreshableList);
    }

    /**
     * Runs ListHeaderRefreshTask later through WeakHandler.postToMain instead of inline;
     * startRefreshing does the same with ListFooterRefreshTask.
     */
    public void stopRefreshing() {
        WeakHandler.postToMain(new ListHeaderRefreshTask(this));
    }

    public void startRefreshing() {
        WeakHandler.postToMain(new ListFooterRefreshTask(this));
    }

    public void refreshAdapter() {
        if (adapter != null) {
            adapter.onDataChanged();
        }
    }
}
