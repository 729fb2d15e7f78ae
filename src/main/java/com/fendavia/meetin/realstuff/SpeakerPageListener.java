/*
 * Passes a page result back to its RealStuffLoader. Success stores hasMore and the items, and
 * failure sets loading; either way, notifyHost then decides what the host sees.
 */
package com.fendavia.meetin.realstuff;

import app.socket.ErrorCode;

import com.fendavia.meetin.db.generated.RealStuff;
import com.fendavia.meetin.speaker.SpeakerResultCallback;

import java.util.List;

import app.util2.Logger;

class SpeakerPageListener implements SpeakerResultCallback {
    final RealStuffLoader owner;

    SpeakerPageListener(RealStuffLoader owner) {
        this.owner = owner;
    }

    @Override
    public void onLoadSucceeded(int requestId, boolean hasMore, List<RealStuff> items) {
        Logger.info("SpeakerRequestHelper", "拉取嘉宾干货列表成功，干货数目：" + items.size());
        owner.hasMore = hasMore;
        // The new list replaces the previous items rather than being added to them.
        owner.items = items;
        owner.notifyHost(requestId);
    }

    @Override
    public void onLoadFailed(int requestId, ErrorCode error) {
        // A request id of -1 is logged as having no more data rather than as a failure.
        if (requestId != -1)
            Logger.info("SpeakerRequestHelper", "拉取嘉宾干货列表失败 " + error);
        else {
            Logger.info("SpeakerRequestHelper", "没有更多的干货数据了");
        }
        owner.loading = true;
        owner.notifyHost(requestId);
    }

}
