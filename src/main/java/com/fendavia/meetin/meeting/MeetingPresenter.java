/*
 * Connects the meeting list view to MeetingLoader and MeetingManager. It creates the loader and
 * the view, starts a delayed refresh on startLoading, sends pull-down to a full load and pull-up
 * to a list-only refresh, and shows loaded meetings or a connection-error dialog. release undoes
 * startLoading's listener registration, dismisses the dialog, refreshes the adapter and stops the
 * loader's requests.
 */
package com.fendavia.meetin.meeting;

import android.app.Dialog;
import android.content.Context;

import app.util2.WeakHandler;

import com.fendavia.meetin.db.generated.Meeting;
import com.fendavia.meetin.db.generated.MeetingRecommend;
import com.fendavia.meetin.main.window.NotificationNavigator;
import com.fendavia.meetin.utils.DialogHelper;

import java.util.List;

public class MeetingPresenter implements MeetingListListener, MeetingObserver {
    MeetingListView listView = null;

    /**
     * The same constant is passed to MeetingLoader as its page size and returned by getSourceId.
     */
    private final int sourceId = 10000;

    private Dialog loadingDialog = null;

    private Context context = null;
    private MeetingLoader loader;

    public MeetingPresenter(Context context) {
        loader = new MeetingLoader(this, sourceId);
        listView = new MeetingListView(context);
        this.context = context;
    }

    public void onLoadFailed() {
        // TODO: 这里为什么会停止刷新
        listView.stopRefreshing();
        // The dialog is kept so that release can dismiss it.
        loadingDialog = DialogHelper.showConnectionErrorDialog(context);
    }

    public void onLoaded(boolean cached, List<MeetingRecommend> meetings) {
        // A cached result replaces the shown meetings; any other result is appended after them.
        if (cached) {
            listView.showMeetings(meetings);
        } else {
            listView.appendMeetings(meetings);
        }
    }

    public MeetingListView getListView() {
        return listView;
    }

    public int getSourceId() {
        return sourceId;
    }

    public MeetingLoader getLoader() {
        return loader;
    }

    public void startLoading() {
        // The refresh starts 800 ms later on the main thread, while the manager listener is
        // registered at once.
        WeakHandler.postToMainDelayed(new DelayedRefresh(this), 800);
        MeetingManager.getInstance().addListener(this);
    }

    @Override
    public void onMeetingClick(Meeting meeting) {
        // The meeting with this fixed id opens page type 12, and every other meeting opens page
        // type 16, both with the meeting under the same bundle key.
        if (meeting.getId() == 300000001L) {
            NotificationNavigator.createPage(12, "BUNDLE_KEY_MEETING", meeting);
        } else {
            NotificationNavigator.createPage(16, "BUNDLE_KEY_MEETING", meeting);
        }
    }

    public void release() {
        MeetingManager.getInstance().removeListener(this);
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        if (listView != null) {
            listView.refreshAdapter();
        }
        if (loader != null) {
            loader.stop();
        }
    }

    @Override
    public void onRefreshDown() {
        // Pull-down goes through load, which on the first offline call waits for the network and
        // otherwise fetches both list and header.
        loader.load();
    }

    @Override
    public void onRefreshUp() {
        // Pull-up fetches only the list, uncached, with one pending part.
        loader.refresh();
    }
}
