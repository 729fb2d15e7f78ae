/*
 * Runnable that, when run, makes the presenter's list view start refreshing;
 * MeetingPresenter.startLoading posts it to the main thread after 800 ms.
 */
package com.fendavia.meetin.meeting;

class DelayedRefresh implements Runnable {
    final MeetingPresenter presenter;

    DelayedRefresh(MeetingPresenter meetingPresenter) {
        this.presenter = meetingPresenter;
    }

    @Override
    public void run() {
        presenter.listView.startRefreshing();
    }
}
