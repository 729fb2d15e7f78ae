/*
 * Pull-to-refresh listener for the list in MeetingListView: a() reads the list's current mode and
 * calls onRefreshDown for PULL_FROM_START or onRefreshUp for PULL_FROM_END.
 */
package com.fendavia.meetin.meeting;

import android.support.v7.widget.RecyclerView;

import com.libs.pulltorefresh.PullToRefreshBase;
import com.libs.pulltorefresh.j_2;
import com.libs.pulltorefresh.m_2;

class MeetingListRefreshListener implements m_2<RecyclerView> {
    final MeetingListView view;

    public MeetingListRefreshListener(MeetingListView v) {
        view = v;
    }

    @Override
    public void a(PullToRefreshBase<RecyclerView> refreshView) {
        // The listener is read from the view on each call, so one set later still applies; when
        // none is set, or for any other mode, nothing happens.
        MeetingListListener listener = view.listener;
        if (listener != null) {
            if (view.refreshableList.getCurrentMode() == j_2.PULL_FROM_START) {
                listener.onRefreshDown();
            } else if (view.refreshableList.getCurrentMode() == j_2.PULL_FROM_END) {
                listener.onRefreshUp();
            }
        }
    }
}
