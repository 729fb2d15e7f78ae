// Part of the stand-in for the app's own server (see StandInServer): each user's profile: the
// profile sync (109) and edit (110) of the sync queue, another user's profile (112), the upload of
// the local profile and settings (122, asked for by push 69) and the location report (120).
package server;

import app.model.Bundle2;
import app.model.CardRecord;
import app.model.DeviceInfo;
import app.model.Item2;
import app.model.NamedBlob;
import app.model.Playlist;
import app.model.ProfileEditPacket;
import app.model.ProfileEditRequest;
import app.model.Segment;
import app.model.Wrapper;
import app.packet.PacketBuilder;
import proto.ByteString;
import server.MeetingHandlers.Person;
import server.StandInServer.Call;

final class ProfileHandlers {
    private final StandInServer server;

    private ProfileHandlers(StandInServer server) {
        this.server = server;
    }

    static void register(StandInServer server) {
        ProfileHandlers h = new ProfileHandlers(server);
        server.handle(PacketBuilder.CMD_SYNC_PROFILE, h::sync);
        server.handle(PacketBuilder.CMD_EDIT_PROFILE, h::edit);
        server.handle(PacketBuilder.CMD_GET_PROFILE, h::get);
        server.handle(PacketBuilder.CMD_UPLOAD_LOCAL_DATA, h::upload);
        server.handle(PacketBuilder.CMD_LOCATION_REPORT, h::location);
    }

    /** The sender's profile and settings, as the sync reply: Segment{label = ProfileEditPacket, item = new sync key}. */
    al.f_2 sync(Call call) {
        Account a = call.account;
        ProfileEditPacket reply = new ProfileEditPacket();
        reply.getItems().add(new ProfileEditRequest().setUin(a.uin).setProfile(a.profile)
                .setVisitor(a.settings).setMatch(a.match).setFilter(a.filter));
        Item2 key = new Item2().setId(PacketBuilder.SYNC_KEY_PROFILE)
                .setName(ByteString.fromString(String.valueOf(System.currentTimeMillis())));
        return new Segment().setItem(key).setLabel(ByteString.copyFrom(reply.aH()));
    }

    /** Sync request (Playlist: sync key items, title = the edited Bundle2): replaces the profile, answered as sync. */
    al.f_2 edit(Call call) {
        Playlist req = new Playlist();
        req.b(call.body);
        call.account.profile = Bundle2.parseFrom(req.getTitle().b());
        System.out.println("stand-in server: profile of " + call.account.uin + " saved");
        return sync(call);
    }

    /**
     * Playlist{items = Item2{id = uin}}: Wrapper{child = ProfileEditRequest{uin, profile}} of that
     * account, or the name card of a seeded speaker or audience member (as the cards show them).
     */
    al.f_2 get(Call call) {
        Playlist req = new Playlist();
        req.b(call.body);
        int uin = req.getItems().get(0).getId();
        Bundle2 profile = profile(server, uin);
        if (profile == null) {
            call.retCode = -1;
            return null;
        }
        return new Wrapper().setChild(new ProfileEditRequest().setUin(uin).setProfile(profile));
    }

    /** The profile of uin: an account's, else a seeded person's name card; null: neither. */
    static Bundle2 profile(StandInServer server, int uin) {
        Account a = server.accounts.get(uin);
        Person p = server.meetings.people.get(uin);
        return a != null ? a.profile : p == null ? null : new Bundle2().setName(p.name).setDescription(p.avatar)
                .addItem(new CardRecord().setType(6).setValue(p.company))
                .addItem(new CardRecord().setType(8).setValue(p.position))
                .addItem(new CardRecord().setType(16).setValue(p.intro == null ? "" : p.intro));
    }

    /** NamedBlob{id = 2, data = ProfileEditRequest}: the local profile and settings replace the kept ones. */
    al.f_2 upload(Call call) {
        NamedBlob req = new NamedBlob();
        req.b(call.body);
        ProfileEditRequest data = new ProfileEditRequest();
        data.b(req.getData().b());
        Account a = call.account;
        if (data.getProfile() != null)
            a.profile = data.getProfile();
        if (data.getVisitorSetting() != null)
            a.settings = data.getVisitorSetting();
        a.match = data.getMatchSetting();
        a.filter = data.getFilterSetting();
        System.out.println("stand-in server: local profile of " + a.uin + " uploaded");
        return new NamedBlob().setId(req.getId()); // any body: the app reads no field, but an empty one counts as failed
    }

    /** DeviceInfo with the location: kept on the account. */
    al.f_2 location(Call call) {
        call.account.location = (DeviceInfo) new DeviceInfo().b(call.body);
        return null;
    }
}
