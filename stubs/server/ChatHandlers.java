// Part of the stand-in for the app's own server (see StandInServer): chat. It relays the messages
// between its users: send (113) keeps the message in the receiver's inbox and pushes 27, the
// offline-message pull (108, sync key = how many of the inbox were handed out) gives the ones not
// yet pulled, and a sync all (105) after a login pushes 27 while some are; read (114) notes when a
// user read a conversation. The support account 100000 answers every message it gets. Images
// travel as URLs uploaded through the upload command (23).
package server;

import java.nio.charset.StandardCharsets;

import app.model.Blob;
import app.model.Envelope2;
import app.model.Event;
import app.model.Item2;
import app.model.LabelMessage;
import app.model.MessageId;
import app.model.NameMessage;
import app.model.PayloadHolder;
import app.model.Playlist;
import app.model.Record;
import app.model.Segment;
import app.model.Tag2;
import app.model.TargetPosition;
import app.model.TrackList;
import app.packet.PacketBuilder;
import proto.ByteString;
import server.StandInServer.Call;

public final class ChatHandlers {
    static final int SUPPORT_UIN = 100000;
    static final int PAGE = 20;
    static final java.util.concurrent.atomic.AtomicLong TIMES = new java.util.concurrent.atomic.AtomicLong();
    private final StandInServer server;
    /** uin -> the sync key of its last pull: how many of its inbox it has */
    private final java.util.Map<Integer, Integer> pulled = new java.util.concurrent.ConcurrentHashMap<>();

    private ChatHandlers(StandInServer server) {
        this.server = server;
    }

    static void register(StandInServer server) {
        ChatHandlers h = new ChatHandlers(server);
        server.handle(PacketBuilder.CMD_SEND_MESSAGE, h::send);
        server.handle(PacketBuilder.CMD_SYNC_OFFLINE_MSG, h::pull);
        server.handle(PacketBuilder.CMD_READ_MESSAGE, h::read);
        // after a login the client asks for everything (sync all): it is told of the messages it has not pulled
        StandInServer.Handler syncAll = server.handlers.get(PacketBuilder.CMD_SYNC_ALL);
        server.handle(PacketBuilder.CMD_SYNC_ALL, call -> {
            if (call.account.inbox.size() > h.pulled.getOrDefault(call.account.uin, 0))
                server.push(call.account.uin, 27, null);
            return syncAll != null ? syncAll.handle(call) : null;
        });
    }

    /** A message as the app sends it: Record{id, peerUin = sender, content = receiver, extra = session key, type}. */
    al.f_2 send(Call call) throws Exception {
        Envelope2 msg = new Envelope2();
        msg.b(call.body);
        Record r = msg.getPrimary();
        r.setPeerUin(call.account.uin);
        int to = Integer.parseInt(r.getContent());
        if (to == SUPPORT_UIN) {
            String text = r.getType() == 1 ? LabelMessage.parseFrom(msg.getSecondary().getData().getBytes()).getLabel() : "";
            sendText(server, SUPPORT_UIN, call.account.uin, "已收到：" + text);
        } else {
            relay(server, to, msg);
        }
        return new TargetPosition().setTarget(new Tag2().setLabel(r.getMessage().getId()).setTimestamp(System.currentTimeMillis()));
    }

    /** Playlist{items: [Item2{id 1, name = key}]}: Segment{label = TrackList, item = new key, index 1 when more remain}. */
    al.f_2 pull(Call call) {
        Playlist req = new Playlist();
        req.b(call.body);
        int from = 0;
        for (Item2 key : req.getItems())
            if (key.getId() == PacketBuilder.SYNC_KEY_OFFLINE_MSG && key.getName() != null && key.getName().size() > 0)
                from = Integer.parseInt(new String(key.getName().getBytes(), StandardCharsets.UTF_8));
        pulled.put(call.account.uin, from);
        java.util.List<Envelope2> inbox = call.account.inbox;
        int end = Math.min(inbox.size(), from + PAGE);
        TrackList tracks = new TrackList();
        for (int i = from; i < end; i++)
            tracks.addTrack(inbox.get(i));
        return new Segment().setLabel(ByteString.copyFrom(tracks.aH()))
                .setItem(new Item2().setId(PacketBuilder.SYNC_KEY_OFFLINE_MSG).setName(ByteString.fromString(String.valueOf(end))))
                .setIndex(end < inbox.size() ? 1 : 0);
    }

    /** NameMessage{name = session key}: the time the user read that conversation. */
    al.f_2 read(Call call) {
        NameMessage req = new NameMessage();
        req.b(call.body);
        call.account.readAt.put(req.getName(), System.currentTimeMillis());
        return null;
    }

    /** Keeps the message for the receiver's next pull and tells the receiver's clients (push 27). */
    static void relay(StandInServer server, int to, Envelope2 msg) {
        Account receiver = server.accounts.get(to);
        if (receiver == null)
            return;
        receiver.inbox.add(msg);
        server.push(to, 27, null);
    }

    /** A text message from one user to another, as a client would send it. */
    public static void sendText(StandInServer server, int from, int to, String text) {
        relay(server, to, message(from, to, 1, new LabelMessage().setLabel(text)));
    }

    /** A picture message (its URL, width and height) from one user to another, as a client would send it. */
    public static void sendImage(StandInServer server, int from, int to, String url, int width, int height) {
        relay(server, to, message(from, to, 2, new PayloadHolder().setPayload(new Event().setMsgType(width).setSubType(height).setText(url))));
    }

    private static Envelope2 message(int from, int to, int type, al.f_2 content) {
        long now = TIMES.updateAndGet(t -> Math.max(t + 1, System.currentTimeMillis())); // ids (sender + time) stay unique
        String key = from > to ? from + "_" + to : to + "_" + from;
        Record r = new Record().setMessage(new MessageId().setId(from + "" + now)).setPeerUin(from)
                .setContent(String.valueOf(to)).setExtra(key).setType(type).setTimestamp((int) (now / 1000));
        return new Envelope2().setPrimary(r).setSecondary(new Blob().setData(ByteString.copyFrom(content.aH())));
    }
}
