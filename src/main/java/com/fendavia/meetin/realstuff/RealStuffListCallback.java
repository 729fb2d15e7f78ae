/*
 * Handles the result of loading one speaker's articles. On success it takes the first article's
 * speaker and opens that profile on the main thread; failures are only logged.
 */
package com.fendavia.meetin.realstuff;

import app.socket.ErrorCode;

import com.fendavia.meetin.db.generated.RealStuff;
import com.fendavia.meetin.db.generated.UserProfile;
import com.fendavia.meetin.speaker.SpeakerResultCallback;

import java.util.List;

import app.util2.Logger;
import app.util2.WeakHandler;

final class RealStuffListCallback implements SpeakerResultCallback {

    @Override
    public void onLoadSucceeded(int requestId, boolean hasMore, List<RealStuff> items) {
        // An empty or missing result opens nothing.
        if (items == null || items.size() == 0)
            return;
        Logger.info("拉取干货列表成功！干货数量：" + items.size());
        // Only the first item's speaker is used.
        UserProfile profile = items.get(0).getSpeaker();
        WeakHandler.postToMain(new RealStuffOpenTask(this, profile));
    }

    @Override
    public void onLoadFailed(int requestId, ErrorCode error) {
        Logger.error("拉取干货列表失败:" + error);
    }
}
