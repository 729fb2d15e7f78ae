/*
 * Process-wide holder of the signed-in user's Profile that keeps it in step with the server.
 * execute registers with UserManager and for push types 18 and 69, which trigger refreshProfile
 * and uploadProfile. Reads and writes go out as NetworkManager sync requests, and their
 * ProfileResponseHandler calls back into applyProfileUpdate and the two notify methods. The cached
 * profile is rebuilt lazily from UserProfileHelper in getProfile and replaced on each successful
 * save. Each of the two listener lists has its own lock and is copied before dispatch, so
 * listeners can add or remove themselves while being notified.
 */
package com.fendavia.meetin.profile;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.base.BaseEngine;
import app.base.LoadCallback;
import app.base.ModuleTask;
import app.base.UserChangeListener;
import app.dao.UserProfileHelper;
import app.model.Bundle2;
import app.model.DeviceInfo;
import app.model.LinkList;
import app.model.ProfileEditRequest;
import app.model.UserInfo;
import app.packet.PacketBuilder;
import app.packet.PacketType;
import app.socket.Packet;
import app.storage.UserSettings;
import app.util2.ActionCallback;
import app.util2.Logger;
import app.util2.PermissionHelper;
import com.lorlerex.network.MessagePacket;
import com.lorlerex.network.NetworkManager;
import com.lorlerex.network.RequestCallback;
import com.lorlerex.network.RetryPolicy;
import com.fendavia.meetin.db.generated.CachedItem;
import com.fendavia.meetin.main.BadgeManager;
import user.UserManager;
import user.UserSwitchListener;

public class ProfileManager implements RequestCallback, ModuleTask, UserChangeListener, UserSwitchListener {
    /**
     * Double-checked locking needs volatile so that no thread sees a partly constructed instance.
     */
    private static volatile ProfileManager instance;
    private final ArrayList<ProfileUpdateListener> profileListeners;
    private final ArrayList<ProfileChangeListener> changeListeners;
    /**
     * devicePacket and locationPacket hold the last report of each kind that was sent, so the next
     * report can finish the previous one first.
     */
    private MessagePacket devicePacket;
    private MessagePacket locationPacket;
    /**
     * Cached self profile. It stays null until getProfile loads it from storage or
     * applyProfileUpdate stores one.
     */
    private Profile profile;

    static {
        instance = null;
    }

    private ProfileManager() {
        this.profile = null;
        this.devicePacket = null;
        this.locationPacket = null;
        this.profileListeners = new ArrayList<>();
        this.changeListeners = new ArrayList<>();
    }

    public static ProfileManager getInstance() {
        if (instance == null) {
            synchronized (ProfileManager.class) {
                if (instance == null) {
                    instance = new ProfileManager();
                }
            }
        }
        return instance;
    }

    @Override
    public void execute(LoadCallback loadCallback) {
        UserManager.getInstance().addListener(this);
        if (getProfile() == null) {
            // No self profile can be built from storage, so login is forced.
            UserManager.getInstance().setForceLogin(true);
        }
        NetworkManager.getInstance().registerPushHandler(18, this);
        NetworkManager.getInstance().registerPushHandler(69, this);
        // Success is reported without waiting for any network reply.
        loadCallback.onSuccess();
    }

    @Override
    public void shutdown() {
        UserManager.getInstance().removeListener(this);
        synchronized (this.profileListeners) {
            this.profileListeners.clear();
        }
        synchronized (this.changeListeners) {
            this.changeListeners.clear();
        }
    }

    /**
     * Null and duplicates are ignored, so each listener is called at most once per notification.
     */
    public void addProfileListener(ProfileUpdateListener profileUpdateListener) {
        if (profileUpdateListener != null) {
            synchronized (this.profileListeners) {
                if (!this.profileListeners.contains(profileUpdateListener)) {
                    this.profileListeners.add(profileUpdateListener);
                }
            }
        }
    }

    public void removeProfileListener(ProfileUpdateListener profileUpdateListener) {
        if (profileUpdateListener != null) {
            synchronized (this.profileListeners) {
                this.profileListeners.remove(profileUpdateListener);
            }
        }
    }

    public void addChangeListener(ProfileChangeListener profileChangeListener) {
        if (profileChangeListener != null) {
            synchronized (this.changeListeners) {
                if (!this.changeListeners.contains(profileChangeListener)) {
                    this.changeListeners.add(profileChangeListener);
                }
            }
        }
    }

    public void removeChangeListener(ProfileChangeListener profileChangeListener) {
        if (profileChangeListener != null) {
            synchronized (this.changeListeners) {
                this.changeListeners.remove(profileChangeListener);
            }
        }
    }

    /**
     * Persists the new user's three settings and profile, notifies profile listeners, then asks
     * the server for a fresh profile with no callback.
     */
    @Override
    public void onUserSwitch(String uin, UserInfo info) {
        UserSettings.getInstance().saveVisitor(info.getVisitorSetting());
        UserSettings.getInstance().saveMatch(info.getMatchSetting());
        UserSettings.getInstance().saveFilter(info.getFilterSetting());
        // If the store rejects the bundle, the previously cached profile stays in place, yet
        // listeners are still notified.
        applyProfileUpdate(uin, info.getProfile());
        Logger.debug("mProfile:" + this.profile);
        notifyProfileChanged();
        refreshProfile(null);
    }

    @Override
    public void onUserLogout() {
    }

    /**
     * The list is copied under the lock and the listeners are called outside it, so a listener
     * that unregisters during the call causes neither a ConcurrentModificationException nor a lock
     * held across listener code.
     */
    public void notifyProfileChanged() {
        List arrayList = new ArrayList();
        synchronized (this.profileListeners) {
            arrayList.addAll(this.profileListeners);
        }
        Iterator it = arrayList.iterator();
        while (it.hasNext()) {
            ((ProfileUpdateListener) it.next()).onProfileChanged();
        }
    }

    public void notifyChangeListeners(boolean unmasked) {
        List arrayList = new ArrayList();
        synchronized (this.changeListeners) {
            arrayList.addAll(this.changeListeners);
        }
        Iterator it = arrayList.iterator();
        while (it.hasNext()) {
            ((ProfileChangeListener) it.next()).onChangeNotified(unmasked);
        }
    }

    /**
     * Loads only when nothing is cached and UserProfileHelper reports self info. Otherwise it
     * returns the cached value, which may still be null.
     */
    public Profile getProfile() {
        if (this.profile == null && UserProfileHelper.getInstance().hasSelfInfo(false)) {
            this.profile = new Profile(UserProfileHelper.getInstance().getSelfInfo());
        }
        return this.profile;
    }

    /**
     * Reads another user's stored profile without caching it, and returns null when nothing is
     * stored.
     */
    public Profile loadProfile(String uin) {
        Bundle2 profileInfo = UserProfileHelper.getInstance().getProfileInfo(uin);
        return profileInfo == null ? null : new Profile(profileInfo);
    }

    /**
     * Precondition: a self profile must exist, because a null from getProfile makes this call
     * throw.
     */
    public Profile getProfileCopy() {
        return (Profile) getProfile().clone();
    }

    /**
     * Registers a ProfileResponseHandler with only the callback set, so the reply just applies
     * whatever profile and settings the server returns.
     */
    public void refreshProfile(ActionCallback actionCallback) {
        NetworkManager.getInstance().addSyncResponse(PacketType.TYPE_PROFILE.ordinal(), new ProfileResponseHandler(this, actionCallback));
    }

    public void saveProfile(Profile profile, ActionCallback actionCallback) {
        // The handler keeps the edited profile. On reply it then calls setEnabled(false) if the
        // stored avatar URL is non-empty.
        NetworkManager.getInstance().addSync(new ProfileRequest(this, profile.toBundle(true), new ProfileResponseHandler(this, profile, actionCallback)));
    }

    /**
     * Returns true only when UserProfileHelper saved the bundle. The cache is replaced for
     * whatever uin is given, but the head URL is updated only for the current user.
     */
    boolean applyProfileUpdate(String uin, Bundle2 bundle) {
        boolean saved = false;
        if (UserProfileHelper.getInstance().saveProfile(uin, bundle)) {
            this.profile = new Profile(bundle);
            if (UserManager.getInstance().isCurrentUser(uin)) {
                UserSettings.getInstance().setHeadUrl(getProfile().avatarUrl);
            }
            BadgeManager.getInstance().refreshCount(0);
            saved = true;
        }
        return saved;
    }

    public void saveSettings(LinkList linkList, CachedItem cachedItem, ActionCallback actionCallback) {
        // A resend from SyncQueue carries the settings only as the stored item's bytes.
        if (linkList == null && cachedItem != null) {
            linkList = (LinkList) new LinkList().b(cachedItem.getData());
        }
        // SettingRequest is mergeable, unlike the ProfileRequest used by saveProfile.
        NetworkManager.getInstance().addSync(new SettingRequest(this, linkList, cachedItem, new ProfileResponseHandler(this, linkList, actionCallback)));
    }

    @Override
    public void onResult(int i, Packet<?> packet) {
        // Dispatches the two push types registered in execute: 18 pulls the profile and 69 uploads
        // local data.
        if (i == 18) {
            refreshProfile(null);
        } else if (i == 69) {
            uploadProfile(null);
        }
    }

    public void uploadProfile(CachedItem cachedItem) {
        MessagePacket buildUploadLocalDataPacket;
        // A cached item is resent from its stored bytes. Otherwise a new ProfileEditRequest is
        // built from the cached profile, the three stored settings and the current uin.
        if (cachedItem != null) {
            buildUploadLocalDataPacket = PacketBuilder.buildUploadLocalDataPacket(2, null, cachedItem, new SettingResponseHandler(this));
        } else {
            ProfileEditRequest profileEditRequest = new ProfileEditRequest();
            // getProfile must be non-null here, or this line throws.
            profileEditRequest.setProfile(getInstance().getProfile().toBundle(true));
            profileEditRequest.setVisitor(UserSettings.getInstance().getVisitor());
            profileEditRequest.setMatch(UserSettings.getInstance().getMatch());
            profileEditRequest.setFilter(UserSettings.getInstance().getFilter());
            profileEditRequest.setUin(UserManager.getInstance().getUinValue());
            buildUploadLocalDataPacket = PacketBuilder.buildUploadLocalDataPacket(2, profileEditRequest.serialize(), null, new SettingResponseHandler(this));
        }
        // PacketBuilder may return null, and then nothing is sent.
        if (buildUploadLocalDataPacket != null) {
            NetworkManager.getInstance().sendPacket(buildUploadLocalDataPacket);
        }
    }

    void sendSettingRequest(DeviceInfo deviceInfo) {
        Logger.debug("");
        // Any earlier location report is finished before a new one is built, so only one is
        // tracked at a time.
        if (this.locationPacket != null) {
            NetworkManager.getInstance().finishRequest(this.locationPacket);
        }
        this.locationPacket = PacketBuilder.buildLocationReportPacket(deviceInfo, new RetryPolicy());
        if (this.locationPacket != null) {
            NetworkManager.getInstance().sendPacket(this.locationPacket);
        }
    }

    public void fetchProfileInfo() {
        // Same replace-and-send pattern as sendSettingRequest, for the device report.
        if (this.devicePacket != null) {
            NetworkManager.getInstance().finishRequest(this.devicePacket);
        }
        this.devicePacket = PacketBuilder.buildDeviceReportPacket(new RetryPolicy());
        if (this.devicePacket != null) {
            NetworkManager.getInstance().sendPacket(this.devicePacket);
        }
    }

    @Override
    public void onSessionRefresh() {
    }

    public void refreshProfileState() {
        // Starts the location chain. The permission result goes to ProfileRetryListener, then to
        // ProfileLoadCallback and possibly ProfileRetryCallback, and ends in sendSettingRequest.
        PermissionHelper.requestLocation(BaseEngine.getInstance().getActivity(), new ProfileRetryListener(this));
    }
}
