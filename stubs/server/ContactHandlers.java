// Part of the stand-in for the app's own server (see StandInServer): likes and matches between its
// users. Friend list sync (106, key 4: the entries changed since the key), like / pass / unmatch
// (107: TimestampedRecord{timestamp = meeting, name = uin, id = 1 like, 2 pass, 11 unmatch}, answered
// with the sender's friend list), block (115), report (116) and address-book upload (123). A change
// for the other user is pushed to it (push 17: pull the friend list), as is every sync all (105).
package server;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import app.model.Bundle2;
import app.model.Item2;
import app.model.NameMessage;
import app.model.Playlist;
import app.model.RecordList;
import app.model.RecordMessage2;
import app.model.Segment;
import app.model.Setting;
import app.model.Stats;
import app.model.StatsList;
import app.model.TimestampedRecord;
import app.packet.PacketBuilder;
import proto.ByteString;
import server.StandInServer.Call;

public final class ContactHandlers {
    /** one friend-list entry of an account and the sequence it changed at */
    private static final class Entry {
        final Stats stats;
        final int seq;

        Entry(Stats stats, int seq) {
            this.stats = stats;
            this.seq = seq;
        }
    }

    private final StandInServer server;
    private final AtomicInteger seq = new AtomicInteger();
    /** the last like (1), pass (2), unmatch (11) or block (20) of a user for another: uin -> uin -> type */
    private final Map<Integer, Map<Integer, Integer>> relations = new ConcurrentHashMap<>();
    private final Map<Integer, Map<Integer, Entry>> friends = new ConcurrentHashMap<>();
    /** reports as sent */
    public final List<RecordMessage2> reports = new CopyOnWriteArrayList<>();
    /** the last uploaded address book of each uin */
    public final Map<Integer, RecordList> addressBooks = new ConcurrentHashMap<>();

    private ContactHandlers(StandInServer server) {
        this.server = server;
    }

    static ContactHandlers register(StandInServer server) {
        ContactHandlers h = new ContactHandlers(server);
        server.handle(PacketBuilder.CMD_SYNC_FRIEND_LIST, h::syncFriends);
        server.handle(PacketBuilder.CMD_LIKE, h::like);
        server.handle(PacketBuilder.CMD_BLOCK, h::block);
        server.handle(PacketBuilder.CMD_REPORT, h::report);
        server.handle(PacketBuilder.CMD_UPLOAD_CONTACTS, h::uploadContacts);
        // after a login the client asks for everything (sync all): it is told to pull its friend list
        StandInServer.Handler syncAll = server.handlers.get(PacketBuilder.CMD_SYNC_ALL);
        server.handle(PacketBuilder.CMD_SYNC_ALL, call -> {
            server.push(call.account.uin, 17, null);
            return syncAll != null ? syncAll.handle(call) : null;
        });
        return h;
    }

    /**
     * Applies a like (1), pass (2) or unmatch (11) of from for to, as the command does. A like of
     * someone who likes back makes a match for both.
     */
    public synchronized void relate(int from, int to, long meetingId, int type) {
        relations.computeIfAbsent(from, k -> new ConcurrentHashMap<>()).put(to, type);
        if (type == 1 && Integer.valueOf(1).equals(relations.getOrDefault(to, Map.of()).get(from))) {
            setEntry(from, to, 10, meetingId, true);
            setEntry(to, from, 10, meetingId, true);
            server.push(to, 17, null);
        } else if (type == 11) {
            setEntry(from, to, 11, meetingId, false);
            setEntry(to, from, 11, meetingId, false);
            server.push(to, 17, null);
        }
    }

    /** from blocks to: the contact is hidden and the chat cleared on both sides. */
    public synchronized void block(int from, int to) {
        relations.computeIfAbsent(from, k -> new ConcurrentHashMap<>()).put(to, 20);
        setEntry(from, to, 20, 0, false);
        setEntry(to, from, 20, 0, false);
        server.push(to, 17, null);
    }

    /** The last like (1), pass (2), unmatch (11) or block (20) of from for to; null: none. */
    public Integer relation(int from, int to) {
        return relations.getOrDefault(from, Map.of()).get(to);
    }

    /** The state (10 match, 11 unmatched, 20 blocked) of peer in the friend list of uin; null: none. */
    public Integer state(int uin, int peer) {
        Entry e = friends.getOrDefault(uin, Map.of()).get(peer);
        return e != null ? e.stats.getHits() : null;
    }

    /**
     * Stats{range = peer, counters = its profile, hits = state, loads = time (s), latencyMs =
     * meeting, bytesRead 1 = a match to show (evictions 1: new)}.
     */
    private void setEntry(int owner, int peer, int state, long meetingId, boolean match) {
        Account other = server.accounts.get(peer);
        Stats stats = new Stats().setRange(new Setting().setCount(peer))
                .setCounters(other != null && other.profile != null ? other.profile : new Bundle2())
                .setHits(state).setLoads((int) (System.currentTimeMillis() / 1000)).setLatencyMs((int) meetingId);
        if (match)
            stats.setBytesRead(1).setEvictions(1);
        friends.computeIfAbsent(owner, k -> new ConcurrentHashMap<>()).put(peer, new Entry(stats, seq.incrementAndGet()));
    }

    /** Segment{label = StatsList of the entries changed after the key, item = the new key}. */
    private Segment friendList(int uin, Playlist req) {
        int since = 0;
        for (Item2 key : req.getItems())
            if (key.getId() == PacketBuilder.SYNC_KEY_FRIEND_LIST && key.getName() != null && key.getName().size() > 0)
                since = Integer.parseInt(new String(key.getName().toByteArray(), StandardCharsets.UTF_8));
        StatsList list = new StatsList();
        int last = since;
        for (Entry e : friends.getOrDefault(uin, Map.of()).values())
            if (e.seq > since) {
                list.addEntry(e.stats);
                last = Math.max(last, e.seq);
            }
        return new Segment().setIndex(0).setLabel(ByteString.copyFrom(list.aH()))
                .setItem(new Item2().setId(PacketBuilder.SYNC_KEY_FRIEND_LIST).setName(ByteString.fromString(String.valueOf(last))));
    }

    al.f_2 syncFriends(Call call) {
        Playlist req = new Playlist();
        req.b(call.body);
        return friendList(call.account.uin, req);
    }

    al.f_2 like(Call call) {
        Playlist req = new Playlist();
        req.b(call.body);
        TimestampedRecord r = new TimestampedRecord();
        r.b(req.getTitle().toByteArray());
        System.out.println("stand-in server: relation " + r.getId() + " of " + call.account.uin + " for " + r.getName());
        relate(call.account.uin, Integer.parseInt(r.getName()), r.getTimestamp(), r.getId());
        return friendList(call.account.uin, req);
    }

    al.f_2 block(Call call) {
        NameMessage req = new NameMessage();
        req.b(call.body);
        block(call.account.uin, Integer.parseInt(req.getName()));
        return null;
    }

    al.f_2 report(Call call) {
        RecordMessage2 req = new RecordMessage2();
        req.b(call.body);
        reports.add(req);
        System.out.println("stand-in server: report of " + call.account.uin + " on " + req.getTitle());
        return null;
    }

    al.f_2 uploadContacts(Call call) {
        RecordList req = new RecordList();
        req.b(call.body);
        addressBooks.put(call.account.uin, req);
        System.out.println("stand-in server: " + req.getRecordsCount() + " address-book entries of " + call.account.uin);
        return null;
    }
}
