/*
 * Loads pages of articles for a SpeakerListPresenter through SpeakerManager and reports them back.
 * load defers the first request until the network is up. refresh and reset cancel the pending
 * request and ask again, refresh with reload true and reset with reload false. Each result comes
 * back through SpeakerPageListener to notifyHost. loading is set true only by a failed load, and
 * it picks which host method notifyHost calls.
 */
package com.fendavia.meetin.realstuff;

import com.lorlerex.network.MessagePacket;
import com.lorlerex.network.NetworkListener;
import com.lorlerex.network.NetworkManager;
import com.fendavia.meetin.db.generated.RealStuff;
import com.fendavia.meetin.speaker.SpeakerListPresenter;
import com.fendavia.meetin.speaker.SpeakerManager;

import java.util.ArrayList;
import java.util.List;

public class RealStuffLoader {
    // 便于分页加载数据的工具类
    private SpeakerListPresenter host = null;
    private boolean firstLoad = true;
    NetworkListener networkListener = null;
    boolean loading = false;
    private MessagePacket request = null;
    private int page = -1;  //页数
    boolean hasMore = true;
    List<RealStuff> items = new ArrayList<RealStuff>();

    public RealStuffLoader(SpeakerListPresenter host, int page) {
        super();
        this.host = host;
        this.page = page;
    }

    public void load() {
        //load data
        if (firstLoad && !NetworkManager.getInstance().isConnected()) {
            networkListener = new NetworkReconnectListener(this);
            //等待网络连接成功时再尝试读取数据
            NetworkManager.getInstance().addListener(networkListener);
        } else {
            // A listener left from the first call is removed so it cannot trigger a second
            // refresh.
            if (networkListener != null) {
                NetworkManager.getInstance().removeListener(networkListener);
                networkListener = null;
            }
            refresh();
        }
        firstLoad = false;
    }

    final void refresh() {
        cancelRequests();
        loading = false;
        requestPage(true, null);
    }

    public void reset() {
        cancelRequests();
        loading = false;
        requestPage(false, null);
    }

    //向服务器申请下一页的数据
    public void requestPage(boolean reload, String lastId) {
        // Only the latest request is kept, so cancelRequests finishes just that one.
        request = SpeakerManager.getInstance().loadStuff(page, reload, lastId, new SpeakerPageListener(this));
    }

    final void notifyHost(int notifyObj) {
        if (host == null)
            return;
        // After a failure the host gets only the request id; otherwise it gets the latest items
        // and hasMore.
        if (loading)
            host.showLoadResult(notifyObj);
        else
            host.updateItems(hasMore, items);
    }

    public void stop() {
        cancelRequests();
    }

    private void cancelRequests() {
        if (request != null)
            NetworkManager.getInstance().finishRequest(request);
        request = null;
        if (networkListener != null) {
            NetworkManager.getInstance().removeListener(networkListener);
            networkListener = null;
        }
    }

}
