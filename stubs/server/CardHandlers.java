// Part of the stand-in for the app's own server (see StandInServer): the recommendation cards
// (get-pages 10002, key = meeting id, anchor = the lowest rank the client holds): the people of that
// meeting (its owner, speakers and audience; for the default meeting those of every meeting) whom
// the asker has not liked or passed yet, picked from MeetingHandlers' meetings and the accounts.
package server;

import com.google.protobuf.CodedOutputStream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import al.a_2;
import app.model.Bundle2;
import app.model.DetailedRecord;
import app.model.Metric;
import app.model.MetricBatch;
import app.model.NamedValue;
import app.model.Setting;
import server.MeetingHandlers.HeldMeeting;
import server.MeetingHandlers.Person;
import server.StandInServer.Call;

final class CardHandlers {
    /** cards per page; the reply says when more follow */
    static final int PAGE = 5;

    private final StandInServer server;

    private CardHandlers(StandInServer server) {
        this.server = server;
    }

    static void register(StandInServer server) {
        server.handlePage(10002, new CardHandlers(server)::cards);
    }

    /** The uins of a meeting's people in a fixed order; the default meeting gathers every meeting's. */
    private List<Integer> people(long meetingId) {
        Set<Integer> uins = new LinkedHashSet<>();
        for (HeldMeeting m : server.meetings.meetings)
            if (m.id == meetingId || meetingId == MeetingHandlers.DEFAULT_MEETING) {
                if (m.owner != null)
                    uins.add(m.owner.uin);
                for (Person p : m.speakers)
                    uins.add(p.uin);
                uins.addAll(m.audience);
            }
        return new ArrayList<>(uins);
    }

    /** The name card of uin: an account's profile, else a seeded person's; null for a guest or no card. */
    private Bundle2 profile(int uin) {
        Bundle2 b = ProfileHandlers.profile(server, uin);
        return b == null || (b.getTimestamp() & 0x400) != 0 || b.getName() == null || b.getName().isEmpty() ? null : b;
    }

    /**
     * MetricBatch of the people after the anchor's position (rank = -(position + 1), priority =
     * position) whom the asker has not answered; the record's rank is 1 when more are left.
     */
    al.f_2 cards(Call call) throws IOException {
        NamedValue req = new NamedValue();
        req.b(call.body);
        long meetingId = Long.parseLong(req.getName());
        List<Integer> uins = people(meetingId);
        MetricBatch batch = new MetricBatch();
        boolean more = false;
        for (int i = Math.max(-req.getValue(), 0); i < uins.size() && !more; i++) {
            int uin = uins.get(i);
            Bundle2 profile = profile(uin);
            if (uin == call.account.uin || profile == null || server.contacts.relation(call.account.uin, uin) != null)
                continue;
            if (batch.getMetrics().size() == PAGE) {
                more = true;
                continue;
            }
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            CodedOutputStream out = CodedOutputStream.newInstance(bytes);
            out.writeByteArray(1, new Setting().setCount(uin).aH());
            out.writeByteArray(2, profile.aH());
            out.writeInt32(3, (int) meetingId);
            out.writeInt32(5, (int) (System.currentTimeMillis() / 1000));
            out.writeInt32(6, -(i + 1));
            out.writeInt32(7, i);
            out.flush();
            batch.getMetrics().add((Metric) new Metric().mergeFrom(bytes.toByteArray()));
        }
        System.out.println("stand-in server: " + batch.getMetrics().size() + " cards of meeting " + meetingId
                + " for " + call.account.uin + (more ? ", more left" : ""));
        return new DetailedRecord().setId(10002).setData(a_2.a(batch.aH())).setRank(more ? 1 : 0);
    }
}
