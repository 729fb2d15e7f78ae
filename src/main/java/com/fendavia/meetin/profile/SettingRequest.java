/*
 * Settings sync packet that holds the new settings list and, on a resend, the stored cached item.
 * It is marked mergeable, and its ProfileResponseHandler saves settingData as the visitor setting
 * on success.
 */
package com.fendavia.meetin.profile;

import app.model.LinkList;
import app.packet.PacketType;
import app.packet2.SyncResponseHandler;
import com.fendavia.meetin.db.generated.CachedItem;

public class SettingRequest extends app.packet2.Packet {
    public CachedItem cachedItem;
    final ProfileManager owner;
    public LinkList settingData;

    public SettingRequest(ProfileManager manager, LinkList linkList, CachedItem cachedItem, SyncResponseHandler p) {
        super(PacketType.TYPE_SETTING.ordinal(), p);
        this.owner = manager;
        this.mergeable = true;
        this.settingData = linkList;
        this.cachedItem = cachedItem;
    }
}
