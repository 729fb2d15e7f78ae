/*
 * Handles the reply to the header request that MeetingLoader sends. On success it copies the
 * sample batch into the loader's current AudienceStats, sorts the audience list, and reports one
 * finished part. On failure it marks the loader failed and also reports one finished part. Both
 * paths clear the loader's headerRequest first, so a later cancelRequests does not try to finish a
 * packet that has already answered.
 */
package com.fendavia.meetin.meeting;

import java.util.Collections;

import app.model.SampleBatch;
import app.model.Settings2;
import app.socket.ErrorCode;
import app.socket.Packet;
import app.util2.Logger;

import com.lorlerex.network.ContentCallback;

class HeaderRequestCallback extends ContentCallback<SampleBatch> {
    final MeetingLoader loader;

    HeaderRequestCallback(MeetingLoader loader, SampleBatch sampleBatch) {
        super(sampleBatch);
        this.loader = loader;
    }

    @Override
    public void onResponse(Packet<?> packet, Settings2 settings,
                          String pos, SampleBatch newsBatch,
                          boolean showDialog, int result) {
        // Cleared before anything else so MeetingLoader.cancelRequests and requestHeader treat
        // this request as done.
        loader.headerRequest = null;

        loader.header.audiences = newsBatch.getSamples();
        loader.header.audienceCount = newsBatch.getCount();
        // The count comes from the list length, and a null list counts as zero.
        loader.header.speakerCount = loader.header.audiences == null ? 0 : loader.header.audiences.size();

        Logger.debug("MeetingListRequestHelper", "新增" + loader.header.audienceCount + "个被like"
                + "，" + loader.header.speakerCount + "个附近的人");

        if (loader.header.audiences != null) {
            if (!loader.header.audiences.isEmpty()) {
                // Sorting runs only for a non-empty list, using a comparator built from the
                // loader.
                Collections.sort(loader.header.audiences, new AudienceKeyComparator(loader));
            }
        }

        // Counts as the header half of a full load; the list callback supplies the other
        // decrement.
        loader.onPartDone();
    }

    @Override
    public void onFinalFailure(Packet<?> packet, ErrorCode errorCode) {
        Logger.debug("MeetingListRequestHelper", "拉取会议通知数失败:" + errorCode);
        loader.headerRequest = null;
        loader.failed = true;
        loader.onPartDone();
    }
}
