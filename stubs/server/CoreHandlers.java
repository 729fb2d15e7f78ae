// Part of the stand-in for the app's own server (see StandInServer): the network layer's own
// commands: probe (2), heartbeat (1), login (10), guest login (94), register (95), logout (29),
// file upload (23, single and segmented) and the push service's pull (46).
package server;

import java.io.ByteArrayOutputStream;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

import app.model.Catalog;
import app.model.FileResult;
import app.model.Item;
import app.model.LoginRequest;
import app.model.PagedItems;
import app.model.RangeRecord;
import app.model.Sensor;
import app.model.Setting;
import app.model.UploadRequest;
import app.model.UserInfo;
import proto.ByteString;
import server.StandInServer.Call;

final class CoreHandlers {
    private final StandInServer server;
    /** segments of unfinished uploads by uin:path */
    private final Map<String, TreeMap<Integer, byte[]>> uploads = new ConcurrentHashMap<>();

    private CoreHandlers(StandInServer server) {
        this.server = server;
    }

    static void register(StandInServer server) {
        CoreHandlers h = new CoreHandlers(server);
        server.handle(2, h::probe);
        server.handle(1, call -> null);
        server.handle(10, h::login);
        server.handle(94, h::login);
        server.handle(95, h::login);
        server.handle(29, h::logout);
        server.handle(23, h::upload);
        server.handle(46, h::pullPushes);
    }

    /** The server list: this server's own address, sent plain. */
    al.f_2 probe(Call call) {
        call.replyKey = null;
        return new Catalog().addItem(new Item().setName(server.host).setCount(server.port));
    }

    /**
     * RSA LoginRequest; the account is in the head (number 9 guest, 5 phone: title phone, mode area
     * code). The reply is AES with the request's random key; its head carries the uin.
     */
    al.f_2 login(Call call) {
        LoginRequest req = new LoginRequest();
        req.b(call.body);
        call.replyKey = req.getRandomKey().b();
        Setting user = new Setting();
        user.b(call.head.getHeader().aH());
        String password = req.getPassword().getValue();
        boolean isNew = false;
        Account account;
        if (call.head.getWidth() == 94 || user.getNumber() == 9) {
            account = user.hasCount() && call.head.getWidth() != 94 ? server.accounts.get(user.getCount()) : null;
            if (account == null)
                account = server.newAccount(null, null, null); // a guest has no name card to make: not new
        } else {
            account = server.findPhone(user.getTitle());
            if (call.head.getWidth() == 95 || req.getType() == 1) {
                if (account != null)
                    return new UserInfo().setStatus(30); // already registered
                if (!server.verifiedPhones.remove(user.getMode().getValue() + " " + user.getTitle()))
                    return new UserInfo().setStatus(21); // the phone's SMS code was not checked
                account = server.newAccount(user.getTitle(), user.getMode().getValue(), password);
                isNew = true;
            } else if (account == null || !account.password.equals(password)) {
                return new UserInfo().setStatus(20); // wrong account or password
            }
        }
        account.sessionKey = server.newKey();
        call.replyHeader = user.setCount(account.uin);
        call.conn.uin = account.uin;
        System.out.println("stand-in server: login uin " + account.uin + (isNew ? " (new)" : ""));
        return new UserInfo().setStatus(1).setIsNew(isNew ? 1 : 0).setSessionKey(ByteString.copyFrom(account.sessionKey))
                .setProfile(account.profile);
    }

    al.f_2 logout(Call call) {
        call.account.sessionKey = null;
        return null;
    }

    /**
     * UploadRequest: one packet, or segments (segmentCount > 1) answered with the next missing
     * index until all are in. The stored file's URL serves the bytes back; info also carries a
     * picture's width and height.
     */
    al.f_2 upload(Call call) throws java.io.IOException {
        UploadRequest req = new UploadRequest();
        req.b(call.body);
        byte[] data = req.getData().b();
        if (req.getSegmentCount() > 1) {
            String key = call.account.uin + ":" + req.getPath();
            TreeMap<Integer, byte[]> parts = uploads.computeIfAbsent(key, k -> new TreeMap<>());
            parts.put(req.getSegmentIndex(), data);
            int next = 0;
            while (parts.containsKey(next))
                next++;
            if (next < req.getSegmentCount())
                return new FileResult().setCurSegment(next);
            uploads.remove(key);
            ByteArrayOutputStream all = new ByteArrayOutputStream();
            for (byte[] part : parts.values())
                all.writeBytes(part);
            data = all.toByteArray();
        }
        String url = server.storeFile(data);
        java.awt.image.BufferedImage image = javax.imageio.ImageIO.read(new java.io.ByteArrayInputStream(data));
        return new FileResult().setUrl(url).setPath(url).setCurSegment(-1)
                .setUploadInfo(new UploadRequest().setPath(url)).setInfo(new FileResult().setUrl(url)
                        .setWidth(image != null ? image.getWidth() : 0).setHeight(image != null ? image.getHeight() : 0));
    }

    /** RangeRecord{start = last pull time, end = last sequence}: the pushes after that sequence. */
    al.f_2 pullPushes(Call call) {
        RangeRecord req = new RangeRecord();
        req.b(call.body);
        List<Sensor> pushes = call.account.pushes;
        PagedItems reply = new PagedItems().setPage((int) (System.currentTimeMillis() / 1000)).setTotal(pushes.size());
        for (int i = Math.max(req.getEnd(), 0); i < pushes.size(); i++)
            reply.addItems(pushes.get(i));
        return reply;
    }
}
