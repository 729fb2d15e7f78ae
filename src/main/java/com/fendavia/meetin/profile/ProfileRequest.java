/*
 * Profile-type packet that carries the bundle to save and its response handler. It is marked not
 * mergeable, whereas SettingRequest is mergeable.
 */
package com.fendavia.meetin.profile;

import app.model.Bundle2;
import app.packet.PacketType;
import app.packet2.SyncResponseHandler;

public class ProfileRequest extends app.packet2.Packet {
    final ProfileManager owner;
    public Bundle2 profileData;

    public ProfileRequest(ProfileManager manager, Bundle2 bundle2, SyncResponseHandler p) {
        super(PacketType.TYPE_PROFILE.ordinal(), p);
        this.owner = manager;
        this.mergeable = false;
        this.profileData = bundle2;
    }
}
