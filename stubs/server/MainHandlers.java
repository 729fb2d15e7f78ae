// Part of the stand-in for the app's own server (see StandInServer): the main screen's commands:
// update check (104), sync-all after a returning user's login (105), device report of the idle
// work (121) and the settings save of the notification page (111).
package server;

import al.a_2;
import app.model.DeviceInfo;
import app.model.Item2;
import app.model.LinkList;
import app.model.Playlist;
import app.model.Profile2;
import app.model.ProfileEditPacket;
import app.model.Segment;
import app.packet.PacketBuilder;
import proto.ByteString;
import server.StandInServer.Call;

final class MainHandlers {
    private final StandInServer server;

    private MainHandlers(StandInServer server) {
        this.server = server;
    }

    static void register(StandInServer server) {
        MainHandlers h = new MainHandlers(server);
        server.handle(PacketBuilder.CMD_UPDATE_CHECK, h::updateCheck);
        server.handle(PacketBuilder.CMD_SYNC_ALL, call -> null);
        server.handle(PacketBuilder.CMD_DEVICE_REPORT, h::deviceReport);
        server.handle(PacketBuilder.CMD_EDIT_SETTINGS, h::editSettings);
    }

    /**
     * The head's label starts with the client's build number ("00045-45-r"); a release with a
     * higher build is offered: id 1, age (update type) 1, email = version, avatar = change log,
     * bio = download URL. Otherwise age 0. A sender whose session the server no longer holds gets
     * the session-expired code (-994).
     */
    al.f_2 updateCheck(Call call) {
        if (call.account == null || call.account.sessionKey == null) {
            call.retCode = -994;
            return null;
        }
        String[] release = server.release;
        int build = Integer.parseInt(call.head.getLabel().split("-")[0]);
        Profile2 reply = new Profile2().setId(1);
        if (release == null || Integer.parseInt(release[0]) <= build)
            return reply.setAge(0);
        return reply.setAge(1).setEmail(release[1]).setAvatar(a_2.a(release[2])).setBio(release[3]);
    }

    /** DeviceInfo of the sender's phone, kept on its account. */
    al.f_2 deviceReport(Call call) {
        call.account.device = (DeviceInfo) new DeviceInfo().b(call.body);
        return null;
    }

    /**
     * Sync request (Playlist: sync key items, title = LinkList of settings): kept on the account;
     * answered with an empty ProfileEditPacket and the sync key moved on.
     */
    al.f_2 editSettings(Call call) {
        Playlist req = new Playlist();
        req.b(call.body);
        call.account.settings = (LinkList) new LinkList().b(req.getTitle().b());
        Item2 key = new Item2().setId(PacketBuilder.SYNC_KEY_PROFILE)
                .setName(ByteString.fromString(String.valueOf(System.currentTimeMillis())));
        return new Segment().setItem(key).setLabel(ByteString.copyFrom(new ProfileEditPacket().aH()));
    }
}
