/*
 * Refreshes the tab's meeting loader when run, and does nothing once the tab has cleared its
 * presenter.
 */
package recommend;

/**
 * 重新加载meeting列表的Task
 */
class RefreshMeetingTask implements Runnable {
    final RecommendTab tab;

    RefreshMeetingTask(RecommendTab tab) {
        this.tab = tab;
    }

    @Override
    public void run() {
        if (tab.meetingPresenter != null) {
            tab.meetingPresenter.getLoader().refresh();
        }
    }
}
