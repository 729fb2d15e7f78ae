/*
 * Tracks, as a status byte, whether one recommendation id has cards to show. refreshIfNeeded reads
 * the database, network and location state and may start an asynchronous load through
 * RecommendManager, passing itself as the listener. onCardsLoaded or onCardsFailed then store the
 * result and notify the callback. reload resets a settled state to STAT_INIT so that the next
 * check fetches again. The status left between calls decides whether a new load starts.
 */
package com.fendavia.meetin.recommend;

import java.util.List;

import app.base.LocationHelper;
import app.database.DatabaseHelper;
import app.socket.ErrorCode;
import app.socket.NetworkUtil;
import app.storage.UserSettings;
import app.util2.Logger;
import com.fendavia.meetin.db.generated.Recommend;

public class CardLoader implements RecommendLoadListener {

    static final byte STAT_INIT = 0;
    static final byte STAT_NEED_MORE = 1;
    static final byte STAT_SEARCHING = 2;
    static final byte STAT_ENOUGH = 3;
    static final byte STAT_NO_MORE = 4;
    static final byte STAT_ERROR_NETWORK = 5;
    static final byte STAT_ERROR_PACKET = 6;

    static final byte STAT_NEW_USER = 7;
    static final byte STAT_LBS_ERROR = 8;

    private long recommendId = 0;
    private CardLoaderCallback callback = null;

    private byte status = STAT_INIT;

    /**
     * Stays true until a check finds stored cards, so STAT_NEW_USER can only be chosen after cards
     * were seen once and only while the settings flag is on.
     */
    private boolean firstLoad = true;

    public CardLoader(long meetingId, CardLoaderCallback callback) {
        this.recommendId = meetingId;
        this.callback = callback;
    }

    public byte getStatusAfterRefresh(boolean refresh) {
        if(refresh)
            refreshIfNeeded();
        Logger.info("Card loader stat:" + statusName(status));
        return status;
    }

    protected void refreshIfNeeded() {
        byte oldStat = status;

        /* if database is not ready */
        if(false == DatabaseHelper.getInstance().ensureOpen(false)) {
            Logger.info("db is not load completed");
            status = STAT_ERROR_NETWORK;
        } else {
            /* check if cards enough */
            long cardCount = RecommendManager.getInstance().getCardCount(recommendId);
            if (cardCount > 0) {
                firstLoad = false;
                status = STAT_ENOUGH;
            } else if (!NetworkUtil.isNetworkAvailable()) {
                status = STAT_ERROR_NETWORK;
            } else if (!LocationHelper.isLocationEnabled()) {
                status = STAT_LBS_ERROR;
            } else if (!firstLoad && UserSettings.getInstance().isEnabledFlag()) {
                status = STAT_NEW_USER;
            } else {
                // Example: a load returned cards but the stored count stayed 0 (STAT_NEED_MORE).
                // The next check turns that into STAT_NO_MORE, and because that state is not in
                // the list below, no new load starts.
                if ((cardCount == 0) && (status == STAT_NEED_MORE)) {
                    status = STAT_NO_MORE;
                }
                // Only these states start a fetch. STAT_SEARCHING blocks a second request, and
                // STAT_NO_MORE and STAT_ERROR_PACKET wait until reload resets them to STAT_INIT.
                if (status == STAT_INIT || status == STAT_ERROR_NETWORK || status == STAT_ENOUGH || status == STAT_NEW_USER || status == STAT_LBS_ERROR) {
                    Logger.info("拉取新推荐");
                    status = STAT_SEARCHING;
                    RecommendManager.getInstance().loadRecommend(recommendId, this);
                }
            }
        }

        if(oldStat != status) {
            Logger.info("Card loader stat:" + statusName(oldStat) + " -> " + statusName(status));
        }
    }


    @Override
    public void onCardsLoaded(long meetingId, final List<Recommend> cards) {
        // The result is judged by the stored count as well as the returned list: 0 stored with an
        // empty or null list gives STAT_NO_MORE, any stored card gives STAT_ENOUGH, and a
        // non-empty list with none stored gives STAT_NEED_MORE.
        long cardCount = RecommendManager.getInstance().getCardCount(recommendId);
        if ((cards == null || cards.isEmpty())
                && cardCount == 0) {
            status = STAT_NO_MORE;
        } else if (cardCount > 0) {
            status = STAT_ENOUGH;
        } else {
            status = STAT_NEED_MORE;
        }
        if (callback != null) {
            callback.onStatusChanged(status);
        }

    }

    @Override
    public void onCardsFailed(long meetingId, ErrorCode error) {
        status = STAT_ERROR_PACKET;
        if (callback != null) {
            callback.onStatusChanged(status);
        }
    }

    /**
     * 当界面重新可见或者网络重新可用后调用此函数，如果当前状态不允许刷新则无动作
     */
    public void reload() {
        // Skips while cards are present or a load is running. Every other state, including errors
        // and STAT_NO_MORE, restarts from STAT_INIT so that refreshIfNeeded can fetch again.
        if (status == STAT_ENOUGH || status == STAT_SEARCHING) {
            Logger.info("当前状态:" + statusName(status) + "，无需拉取");
            return;
        }
        status = STAT_INIT;
        refreshIfNeeded();
    }

    public String statusName(byte aStatus) {
        // Values outside the nine constants fall through the switch and keep this default, which
        // is used only in log text.
        String name = "unknowStatus";
        switch (aStatus) {
            case STAT_INIT:
                name = "STAT_INIT";
                break;
            case STAT_NEED_MORE:
                name = "STAT_NEED_MORE";
                break;
            case STAT_SEARCHING:
                name = "STAT_SEARCHING";
                break;
            case STAT_ENOUGH:
                name = "STAT_ENOUGH";
                break;
            case STAT_NO_MORE:
                name = "STAT_NO_MORE";
                break;
            case STAT_ERROR_NETWORK:
                name = "STAT_ERROR_NETWORK";
                break;
            case STAT_ERROR_PACKET:
                name = "STAT_ERROR_PACKET";
                break;
            case STAT_NEW_USER:
                name = "STAT_NEW_USER";
                break;
            case STAT_LBS_ERROR:
                name = "STAT_LBS_ERROR";
                break;
        }
        return name;
    }
}
