/*
 * Runnable posted by MeetingListView.startRefreshing; it calls k() on the view's refreshableList
 * and skips the call while that list is null.
 */
package com.fendavia.meetin.meeting;

class ListFooterRefreshTask implements Runnable {
    final MeetingListView view;

    public ListFooterRefreshTask(MeetingListView v) {
        view = v;
    }

    @Override
    public void run() {
        if (view.refreshableList != null) {
            view.refreshableList.k();
        }
    }
}
