/*
 * Process-wide singleton that fetches recommended-meeting pages over the network and passes
 * meeting writes and lookups to the app.dao layer. It keeps at most one list request. loadMeetings
 * ends any pending request before sending another, MeetingListCallback clears the field when a
 * reply or final failure arrives, and shutdown ends any that is left over. execute registers with
 * UserManager and reports success at once; shutdown removes that registration and drops observers.
 */
package com.fendavia.meetin.meeting;

import app.base.LoadCallback;
import app.base.ModuleTask;
import app.base.UserChangeListener;
import app.dao.MeetingRecommendManager;
import app.model.UserInfo;
import app.socket.Packet;
import com.lorlerex.network.MessagePacket;
import com.lorlerex.network.NetworkManager;
import com.lorlerex.network.RequestCallback;
import com.fendavia.meetin.db.generated.Meeting;
import com.fendavia.meetin.db.generated.MeetingRecommend;
import app.packet.PacketBuilder;
import user.UserManager;
import user.UserSwitchListener;

import java.util.ArrayList;
import java.util.List;

public class MeetingManager implements RequestCallback, ModuleTask, UserChangeListener, UserSwitchListener {
    /**
     * volatile so the double-checked creation in getInstance hands out a fully built object.
     */
    private static volatile MeetingManager instance;
    /**
     * Package-private so MeetingListCallback can reset it once its request completes.
     */
    MessagePacket request;
    private final ArrayList<MeetingObserver> listeners;

    static {
        MeetingManager.instance = null;
    }

    private MeetingManager() {
        this.request = null;
        this.listeners = new ArrayList<MeetingObserver>();
    }

    public static MeetingManager getInstance() {
        // Unlocked check for the usual case; the second check under the lock keeps two threads
        // from both creating an instance.
        if (MeetingManager.instance == null) {
            synchronized (MeetingManager.class) {
                if (MeetingManager.instance == null) {
                    MeetingManager.instance = new MeetingManager();
                }
            }
        }
        return MeetingManager.instance;
    }

    @Override
    public void execute(LoadCallback callback) {
        UserManager.getInstance().addListener(this);
        callback.onSuccess();
    }

    @Override
    public void onUserSwitch(String uin, UserInfo info) {
    }

    @Override
    public void onUserLogout() {
    }

    @Override
    public void onSessionRefresh() {
    }

    @Override
    public void shutdown() {
        this.listeners.clear();
        if (this.request != null) {
            NetworkManager.getInstance().finishRequest(this.request);
        }
        UserManager.getInstance().removeListener(this);
    }

    public MessagePacket loadMeetings(int type, boolean clearCache, MeetingLoadListener listener) {
        if (this.request != null) {
            NetworkManager.getInstance().finishRequest(this.request);
        }
        // A refresh asks from index 0; otherwise paging resumes from the smallest index already
        // stored.
        this.request = PacketBuilder.buildGetPagesPacket(type, null, clearCache ? 0 : MeetingRecommendManager.getInstance().getMinIndex(), new MeetingListCallback(this, type, clearCache, listener));
        if (this.request != null) {
            NetworkManager.getInstance().sendPacket(this.request);
        }
        return this.request;
    }

    public List<MeetingRecommend> queryMeetings(int type, MeetingRecommend index) {
        // Reads from the store with a fixed page size of 20.
        return MeetingRecommendManager.getInstance().queryRecommends(type, index, 20);
    }

    public void addListener(MeetingObserver observer) {
        // Adding the same observer twice keeps only one entry.
        if (!this.listeners.contains(observer)) {
            this.listeners.add(observer);
        }
    }

    public void removeListener(MeetingObserver observer) {
        this.listeners.remove(observer);
    }

    @Override
    public void onResult(int actionType, Packet<?> packet) {
    }

    public void saveMeeting(Meeting meeting) {
        app.dao.MeetingManager.getInstance().incrementMeetingCount(meeting);
    }

    public boolean isMeetingCreatedBy(String uin, long meetingId) {
        Meeting m = app.dao.MeetingManager.getInstance().getMeetingById(meetingId);
        // False when the meeting or its title is missing; otherwise the title must equal uin
        // exactly.
        return m != null && m.getTitle() != null && m.getTitle().equals(uin);
    }
}
