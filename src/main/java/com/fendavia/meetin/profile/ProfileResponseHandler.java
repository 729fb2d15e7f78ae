/*
 * Handles replies to ProfileManager's profile and setting sync requests. Each constructor sets at
 * most one of the edited profile and the settings list, alongside the callback, and those fields
 * decide the extra steps on success. A reply clears the pending sync entry, stores the server
 * settings and any returned profile, reports to the callback, then notifies profile listeners and,
 * if the avatar-invalid state flipped, change listeners. A final failure drops the pending entry
 * as failed and calls onFailure.
 */
package com.fendavia.meetin.profile;

import android.text.TextUtils;

import app.model.Item2;
import app.model.LinkList;
import app.model.ProfileEditPacket;
import app.model.ProfileEditRequest;
import app.model.Setting;
import app.model.Settings2;
import app.packet2.SyncResponseHandler;
import app.socket.ErrorCode;
import app.socket.Packet;
import app.storage.SyncQueue;
import app.storage.UserSettings;
import app.util2.ActionCallback;
import app.util2.Logger;
import user.UserManager;

class ProfileResponseHandler extends SyncResponseHandler<ProfileEditPacket> {
    final ProfileManager owner;
    private ActionCallback callback;
    private Profile profile;
    private LinkList settingData;

    public ProfileResponseHandler(ProfileManager profileManager, Profile profile, ActionCallback actionCallback) {
        super(new ProfileEditPacket());
        this.profile = null;
        this.settingData = null;
        this.callback = null;
        this.owner = profileManager;
        this.profile = profile;
        this.callback = actionCallback;
    }

    public ProfileResponseHandler(ProfileManager profileManager, LinkList linkList, ActionCallback actionCallback) {
        super(new ProfileEditPacket());
        this.profile = null;
        this.settingData = null;
        this.callback = null;
        this.owner = profileManager;
        this.settingData = linkList;
        this.callback = actionCallback;
    }

    public ProfileResponseHandler(ProfileManager profileManager, ActionCallback actionCallback) {
        super(new ProfileEditPacket());
        this.profile = null;
        this.settingData = null;
        this.callback = null;
        this.owner = profileManager;
        this.callback = actionCallback;
    }

    @Override
    public void onResponse(Packet<?> packet, Settings2 head, Item2 items, ProfileEditPacket obj, boolean update, int count) {
        boolean notifyValue = true;
        // The request is marked done in SyncQueue first, so it is removed even if a later step
        // throws.
        SyncQueue.getInstance().removePending(packet, true);
        // Only the first item of the reply is used. A null or empty reply means the server sent no
        // profile.
        ProfileEditRequest profileEditRequest = (obj == null || obj.getItems().isEmpty()) ? null : (ProfileEditRequest) obj.getItems().get(0);
        Setting header = head.getHeader();
        int changed;
        if (profileEditRequest == null) {
            UserSettings.getInstance().setConfig(header, items);
            changed = 0;
        } else {
            UserSettings.getInstance().saveVisitor(profileEditRequest.getVisitorSetting());
            UserSettings.getInstance().saveMatch(profileEditRequest.getMatchSetting());
            UserSettings.getInstance().saveFilter(profileEditRequest.getFilterSetting());
            // Read before applyProfileUpdate replaces the cached profile so the states before and
            // after can be compared. getProfile must not be null here.
            boolean wasMasked = this.owner.getProfile().isAvatarInvalid();
            // The uin comes from the header's count field through uinToString.
            if (this.owner.applyProfileUpdate(UserManager.uinToString(header.getCount()), profileEditRequest.getProfile())) {
                Logger.debug("new mask: " + this.owner.getProfile().flags);
                UserSettings.getInstance().setConfig(header, items);
                boolean isMasked = this.owner.getProfile().isAvatarInvalid();
                if (isMasked) {
                    UserSettings.getInstance().setInvalidUnread(true);
                }
                // Example: an avatar valid before and invalid after gives 1, and invalid in both
                // states gives 0.
                changed = wasMasked != isMasked ? 1 : 0;
            } else {
                changed = 0;
            }
        }
        // Runs only for saveProfile replies, where profile is set, and only when the stored avatar
        // URL is non-empty.
        if (!(this.profile == null || TextUtils.isEmpty(this.owner.getProfile().avatarUrl))) {
            UserSettings.getInstance().setEnabled(false);
        }
        if (this.settingData != null) {
            UserSettings.getInstance().saveVisitor(this.settingData);
        }
        // A callback whose isCancelled() is true gets nothing here.
        if (!(this.callback == null || this.callback.isCancelled())) {
            this.callback.onSuccess();
        }
        // Profile listeners hear only about replies that carried a profile.
        if (profileEditRequest != null) {
            this.owner.notifyProfileChanged();
        }
        if (changed != 0) {
            ProfileManager profileManager = this.owner;
            // The flag passed on is the inverse of isAvatarInvalid: true when the avatar became
            // valid, false when it became invalid.
            if (this.owner.getProfile().isAvatarInvalid()) {
                notifyValue = false;
            }
            profileManager.notifyChangeListeners(notifyValue);
        }
    }

    @Override
    public void onFinalFailure(Packet<?> packet, ErrorCode errorCode) {
        Logger.log("ProfileManager", "SyncProfileList\u5931\u8d25:" + errorCode);
        // Passes false, unlike the success path. The cached profile and settings stay untouched.
        SyncQueue.getInstance().removePending(packet, false);
        if (this.callback != null && !this.callback.isCancelled()) {
            this.callback.onFailure();
        }
    }
}
