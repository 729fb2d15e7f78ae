/*
 * Validates and builds sync request packets, dispatching on packetType mapped through
 * PacketType.fromIndex. canSend rejects requests that lack required fields and logs an error event
 * for each rejection. generate picks a PacketBuilder method by type and concrete request class.
 * generate repeats the FriendListRequest2 check itself and returns null when it fails, but it
 * builds other requests without rechecking them.
 */
package app.packet;

import android.text.TextUtils;

import app.packet2.Packet;
import app.packet2.PacketGenerator;
import app.stats.StatsReporter;
import com.lorlerex.network.MessagePacket;
import com.fendavia.meetin.contact.FriendListRequest;
import com.fendavia.meetin.contact.FriendListRequest2;
import com.fendavia.meetin.profile.ProfileRequest;
import com.fendavia.meetin.profile.SettingRequest;

/**
 * 同步数据包的生成器
 */
public class SyncPacketGenerator extends PacketGenerator {

    @Override
    public int getTypeCount() {
        // The count equals the number of PacketType constants, so valid type indices run from 0 to
        // 3.
        return PacketType.values().length;
    }

    @Override
    public boolean canSend(Packet data) {
        // Starts as true, so any case not checked below is allowed. That includes every
        // TYPE_OFFLINE_MSG request and any TYPE_PROFILE request that is not a ProfileRequest.
        boolean canSend = true;

        switch (PacketType.fromIndex(data.packetType)) {
            case TYPE_FRILIST:
                if (data instanceof FriendListRequest) {
                    FriendListRequest syncFirListData = (FriendListRequest) data;
                    // Rejected when message is null or empty, or when uin is 0.
                    if ((syncFirListData.message == null || TextUtils.isEmpty(syncFirListData.message)) || syncFirListData.uin == 0) {
                        canSend = false;
                        StatsReporter.logError("SyncPacketGenerator", "syncFirListData.recommend == null", "EXCEPTION_SYNC_PACKET");
                    }

                } else if (data instanceof FriendListRequest2) {
                    FriendListRequest2 friendListRequest2 = (FriendListRequest2) data;
                    // Sendable with both a nonzero sinceTime and a non-null uin, or with a friend
                    // alone. For example, sinceTime 0 with a uin and no friend is rejected, while
                    // sinceTime 0 with a friend passes.
                    if (!((friendListRequest2.sinceTime != 0 && friendListRequest2.uin != null) || friendListRequest2.friend != null)) {
                        canSend = false;
                        StatsReporter.logError("SyncPacketGenerator", "friendListRequest2 has no sinceTime/uin or friend", "EXCEPTION_SYNC_PACKET");
                    }
                }
                break;
            case TYPE_PROFILE:
                if (data instanceof ProfileRequest) {
                    ProfileRequest editProfileData = (ProfileRequest) data;
                    if (editProfileData.profileData == null) {
                        canSend = false;
                        StatsReporter.logError("SyncPacketGenerator", "editProfileData.usrInfo == null", "EXCEPTION_SYNC_PACKET");
                    }
                }
                break;
            case TYPE_SETTING:
                if (data instanceof SettingRequest) {
                    SettingRequest editSettingData = (SettingRequest) data;
                    if (editSettingData.settingData == null) {
                        canSend = false;
                        StatsReporter.logError("SyncPacketGenerator", "editSettingData.settingInfo == null", "EXCEPTION_SYNC_PACKET");
                    }
                }
                break;
            case TYPE_OFFLINE_MSG:
                break;
            default:
                canSend = false;
        }
        return canSend;
    }

    @Override
    public MessagePacket generate(Packet data) {
        switch (PacketType.fromIndex(data.packetType)) {
            case TYPE_FRILIST:
                if (data instanceof FriendListRequest) {
                    FriendListRequest syncFirListData = (FriendListRequest) data;
                    // The request's own type is passed through, and the trailing argument is null
                    // because this form carries no friend.
                    return PacketBuilder.buildMessagePacket(syncFirListData.uin, syncFirListData.message, syncFirListData.type, data.callback,null);
                } else if (data instanceof FriendListRequest2){
                    FriendListRequest2 friendListRequest2 = (FriendListRequest2) data;
                    // Applies the same condition as canSend, so generate returns null rather than
                    // an incomplete packet even when canSend was not called.
                    if ((friendListRequest2.sinceTime != 0 && friendListRequest2.uin != null) || friendListRequest2.friend != null) {
                        // Passes the fixed type 11 in place of a request field, along with the
                        // friend, which may be null.
                        return PacketBuilder.buildMessagePacket(friendListRequest2.sinceTime, friendListRequest2.uin, 11, data.callback, friendListRequest2.friend);
                    } else {
                        return null;
                    }
                }
                // Any other TYPE_FRILIST request fetches the whole contact list.
                return PacketBuilder.buildContactListPacket(data.callback);
            case TYPE_PROFILE:
                if (data instanceof ProfileRequest) {
                    ProfileRequest editProfileData = (ProfileRequest) data;
                    return PacketBuilder.buildEditProfilePacket(data.callback, editProfileData.profileData);
                } else {
                    // A TYPE_PROFILE request that is not a ProfileRequest fetches the profile
                    // instead of editing it.
                    return PacketBuilder.buildProfileRequestPacket(data.callback);
                }
            case TYPE_SETTING:
                if (data instanceof SettingRequest) {
                    SettingRequest editSettingData = (SettingRequest) data;
                    return PacketBuilder.buildEditSettingsPacket(data.callback, editSettingData.settingData, editSettingData.cachedItem);
                }
                // A TYPE_SETTING request that is not a SettingRequest falls out of the switch and
                // yields null.
                break;
            case TYPE_OFFLINE_MSG:
                return PacketBuilder.buildOfflineMessagesPacket(data.callback);
        }
        return null;
    }

    @Override
    public String getTypeName(int type) {
        // Known indices return the constant's name, so index 1 gives TYPE_OFFLINE_MSG. Unknown
        // indices fall back to the superclass naming.
        PacketType packetType = PacketType.fromIndex(type);
        if (packetType == null) {
            return super.getTypeName(type);
        }
        return packetType.toString();
    }
}
