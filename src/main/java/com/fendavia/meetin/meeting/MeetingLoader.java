/*
 * Fetches the meeting list and the list header in parallel and hands the combined result to the
 * main thread once every started part has reported back. finishLoad starts both requests with
 * pendingCount set to 2, while refresh starts only the list with pendingCount set to 1. Each
 * callback calls onPartDone, and when the count reaches zero a WidgetUpdateTask is posted. If the
 * first load starts while offline, load registers a RetryCallback and waits for it to call
 * finishLoad. The callbacks write hasMore, meetings, header, failed and headerRequest directly,
 * which are package-visible for that purpose.
 */
package com.fendavia.meetin.meeting;

import java.util.List;

import app.model.SampleBatch;
import app.packet.PacketBuilder;
import app.util2.BusEvent;
import app.util2.RxBus;
import app.util2.WeakHandler;

import com.lorlerex.network.MessagePacket;
import com.lorlerex.network.NetworkListener;
import com.lorlerex.network.NetworkManager;
import com.fendavia.meetin.db.generated.MeetingRecommend;

//拉取列表数据
public class MeetingLoader {

    /**
     * invalidate posts the current header on this event with its type set to 0.
     */
    public static final BusEvent<AudienceStats> headerChangedEvent =
            RxBus.getInstance().newEvent("E_MEETING_LIST_HEADER_CHANGED");
    private MessagePacket request = null;
    NetworkListener requestListener = null;
    /**
     * Only the very first load waits for the network; later calls go straight to finishLoad even
     * when offline.
     */
    private boolean firstLoad = true;

    MeetingPresenter presenter;
    private int pageSize;

    boolean hasMore = true;
    List<MeetingRecommend> meetings = null;

    MessagePacket headerRequest = null;

    /**
     * Number of started parts (list, header) whose callbacks have not yet run.
     */
    private int pendingCount = 0;
    boolean failed = false;

    AudienceStats header = null;

    public MeetingLoader(MeetingPresenter meetingPresenter, int pageSize) {
        this.presenter = meetingPresenter;
        this.pageSize = pageSize;
    }

    public void load() {
        // On the first call while disconnected, no request is sent yet; RetryCallback calls
        // finishLoad once the network is available.
        if (firstLoad && !NetworkManager.getInstance().isConnected()) {
            requestListener = new RetryCallback(this);
            NetworkManager.getInstance().addListener(requestListener);
        } else {
            // A RetryCallback left over from an earlier offline first load is removed here, so it
            // cannot start a second finishLoad later.
            if (requestListener != null) {
                NetworkManager.getInstance().removeListener(requestListener);
                requestListener = null;
            }
            finishLoad();
        }
        // Cleared after either branch, so even an offline first call counts as the first load.
        firstLoad = false;
    }

    final void finishLoad() {
        // Outstanding requests are finished before the counter and failed flag are reset for the
        // new round.
        cancelRequests();

        failed = false;
        // Two parts: the list request and the header request each call onPartDone once.
        pendingCount = 2;
        requestList(true);
        requestHeader();
    }

    public void refresh() {
        cancelRequests();

        failed = false;
        // Only the list is re-requested here, so the header from the last full load stays as it
        // is.
        pendingCount = 1;
        requestList(false);
    }

    private void requestList(boolean cached) {
        request = MeetingManager.getInstance().loadMeetings(
                pageSize, cached, new ListRequestCallback(this));
    }

    private void requestHeader() {
        if (headerRequest != null) {
            NetworkManager.getInstance().finishRequest(headerRequest);
        }

        // A fresh AudienceStats each round; HeaderRequestCallback fills this object through
        // loader.header.
        header = new AudienceStats(this);
        // The packet is sent only if the builder returned one.
        headerRequest = PacketBuilder.buildGetPagesPacket(
                10007, null, 0, new HeaderRequestCallback(this, new SampleBatch()));
        if (headerRequest != null) {
            NetworkManager.getInstance().sendPacket(headerRequest);
        }
    }

    final void onPartDone() {
        --pendingCount;
        // Example: finishLoad sets 2, the list reply brings it to 1, and the header reply brings
        // it to 0, which posts the update task. A failure also decrements, so the task runs with
        // failed set to true.
        if (pendingCount == 0) {
            WeakHandler.postToMain(new WidgetUpdateTask(this));
        }
    }

    public void stop() {
        cancelRequests();
    }

    private void cancelRequests() {
        if (request != null) {
            NetworkManager.getInstance().finishRequest(request);
        }
        request = null;

        if (headerRequest != null) {
            NetworkManager.getInstance().finishRequest(headerRequest);
        }
        headerRequest = null;

        if (requestListener != null) {
            NetworkManager.getInstance().removeListener(requestListener);
            requestListener = null;
        }
    }

    public void invalidate() {
        cancelRequests();

        // header is null until the first finishLoad; after that, the last header is re-posted with
        // type 0.
        if (header != null) {
            header.type = 0;
            RxBus.getInstance().post(headerChangedEvent, header);
        }
    }
}
