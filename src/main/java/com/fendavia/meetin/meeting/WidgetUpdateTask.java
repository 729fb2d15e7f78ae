/*
 * Publishes a MeetingLoader's result: it sets the header's type from the failed flag and the two
 * counts, posts the header on RxBus under headerChangedEvent, then reports failure to the
 * presenter or passes it hasMore and the meetings.
 */
package com.fendavia.meetin.meeting;

import app.util2.RxBus;

class WidgetUpdateTask implements Runnable {
    final MeetingLoader owner;

    WidgetUpdateTask(MeetingLoader loader) {
        owner = loader;
    }

    @Override
    public void run() {
        // Failure forces 0, and audience outranks speakers. Example: 0 audience and 3 speakers
        // give 2, while 2 audience and 3 speakers give 1.
        if (owner.header != null) {
            // 0: 无, 1: 有听众, 2: 有嘉宾
            if (owner.failed) {
                owner.header.type = 0;
            } else {
                if (owner.header.audienceCount > 0) {
                    owner.header.type = 1;
                } else if (owner.header.speakerCount > 0) {
                    owner.header.type = 2;
                } else {
                    owner.header.type = 0;
                }
            }

            RxBus.getInstance().post(MeetingLoader.headerChangedEvent, owner.header);
        }

        // The presenter is notified even when there is no header, and skipped when it is null.
        if (owner.presenter != null) {
            if (owner.failed) {
                owner.presenter.onLoadFailed();
            } else {
                owner.presenter.onLoaded(owner.hasMore, owner.meetings);
            }
        }
    }
}
