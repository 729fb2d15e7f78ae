// Part of the stand-in for the app's own server (see StandInServer): the meetings with their speakers
// and audience, and the speakers' articles, seeded at start. Content pages (get-pages: 10000 meeting
// list, 10007 list header, 10008 a meeting's audience, 10011 article list, 10012 one article), the
// join report and the share url, answered from what it holds.
package server;

import com.google.protobuf.CodedOutputStream;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.imageio.ImageIO;

import al.a_2;
import app.model.DetailedRecord;
import app.model.DeviceInfo;
import app.model.EntryBatch;
import app.model.Envelope;
import app.model.ItemList;
import app.model.NamedValue;
import app.model.NestedRecord;
import app.model.Payload;
import app.model.PayloadBatch;
import app.model.Range;
import app.model.SampleBatch;
import app.model.TimestampedRecord;
import app.model.TrackInfo;
import app.packet.PacketBuilder;
import proto.ByteString;
import server.StandInServer.Call;

final class MeetingHandlers {
    /** the app's own default meeting (the list header) */
    static final long DEFAULT_MEETING = 300000001L;
    /** meetings (besides the default one) and articles per page */
    static final int PAGE = 3;

    /** a speaker or audience member */
    static final class Person {
        final int uin;
        final String name, avatar, company, position, intro;

        Person(int uin, String name, String avatar, String company, String position, String intro) {
            this.uin = uin;
            this.name = name;
            this.avatar = avatar;
            this.company = company;
            this.position = position;
            this.intro = intro;
        }
    }

    static final class HeldMeeting {
        final long id;
        final String topic, intro, place, url;
        final Person owner;
        final int lat, lng;
        final long start, end;
        /** 0 free, 1 paid */
        final int ticket;
        final boolean online;
        final List<Person> speakers;
        /** uins of those who joined */
        final Set<Integer> audience = ConcurrentHashMap.newKeySet();

        HeldMeeting(long id, String topic, String intro, Person owner, String place, int lat, int lng, long start,
                long end, int ticket, boolean online, String url, List<Person> speakers) {
            this.id = id;
            this.topic = topic;
            this.intro = intro;
            this.owner = owner;
            this.place = place;
            this.lat = lat;
            this.lng = lng;
            this.start = start;
            this.end = end;
            this.ticket = ticket;
            this.online = online;
            this.url = url;
            this.speakers = speakers;
        }
    }

    static final class Article {
        final String id, title, summary, url;
        final Person speaker;
        final long time;
        /** 1, 2, ...: the order and paging anchor */
        final int seq;

        Article(String id, int seq, Person speaker, String title, String summary, String url, long time) {
            this.id = id;
            this.seq = seq;
            this.speaker = speaker;
            this.title = title;
            this.summary = summary;
            this.url = url;
            this.time = time;
        }
    }

    private final StandInServer server;
    final Map<Integer, Person> people = new ConcurrentHashMap<>();
    /** the default meeting first, then the others in list order */
    final List<HeldMeeting> meetings = new CopyOnWriteArrayList<>();
    final List<Article> articles = new CopyOnWriteArrayList<>();

    private MeetingHandlers(StandInServer server) {
        this.server = server;
    }

    static void register(StandInServer server) {
        MeetingHandlers h = new MeetingHandlers(server);
        server.meetings = h;
        h.seed();
        server.handlePage(10000, h::meetingList);
        server.handlePage(10007, h::listHeader);
        server.handlePage(10008, h::audience);
        server.handlePage(10011, h::articleList);
        server.handlePage(10012, h::articleList);
        server.handle(PacketBuilder.CMD_MEETING_JOIN, h::join);
        server.handle(PacketBuilder.CMD_SHARE_URL, h::shareUrl);
    }

    private void seed() {
        long now = System.currentTimeMillis() / 1000, day = 24 * 3600;
        Person wang = person(20001, "王立", "远山资本", "合伙人", "十年早期投资经验，关注企业服务。");
        Person chen = person(20002, "陈静", "云图科技", "CTO", "做了十年分布式系统和数据平台。");
        Person li = person(20003, "李想", "青禾设计", "创始人", "专注用户体验与品牌设计。");
        Person zhao = person(20004, "赵敏", "北辰律师事务所", "律师", "为创业公司做股权与合规。");
        Person zhou = person(20005, "周航", "启明加速器", "运营总监", "孵化过上百个早期项目。");
        person(20011, "刘洋", "星河网络", "产品经理", null);
        person(20012, "孙悦", "青禾设计", "设计师", null);
        person(20013, "吴凡", "云图科技", "工程师", null);
        meetings.add(new HeldMeeting(DEFAULT_MEETING, "活动推荐", "在这里发现身边的活动", null, null, 0, 0, 0, 0, 0,
                false, null, List.of()));
        meetings.add(new HeldMeeting(300000002L, "创业者周五分享会", "五位嘉宾聊聊创业路上的融资、技术、设计与法务。", zhou,
                "北京市海淀区中关村创业大街12号", 39983000, 116307000, now + 2 * day, now + 2 * day + 3 * 3600, 0, false,
                page("创业者周五分享会", "每周五晚七点，创业者的聚会。"), List.of(zhou, wang, chen, li, zhao)));
        meetings.add(new HeldMeeting(300000003L, "产品设计工作坊", "从用户访谈到原型，一个下午动手做一遍。", li,
                "上海市徐汇区漕溪北路88号", 31190000, 121437000, now + 5 * day, now + 5 * day + 4 * 3600, 0, false,
                page("产品设计工作坊", "带上电脑和想法。"), List.of(li)));
        meetings.add(new HeldMeeting(300000004L, "企业服务投资沙龙", "投资人和律师一起看企业服务项目。", wang,
                "深圳市南山区科技园10号", 22540000, 113950000, now + 8 * day, now + 8 * day + 3 * 3600, 1, false,
                page("企业服务投资沙龙", "限额五十人。"), List.of(wang, zhao)));
        meetings.add(new HeldMeeting(300000005L, "技术架构夜谈", "线上聊聊从单体到微服务。", chen, null, 0, 0,
                now + 3 * day, now + 3 * day + 2 * 3600, 0, true, page("技术架构夜谈", "线上直播。"), List.of(chen)));
        meetings.add(new HeldMeeting(300000006L, "年终创业者聚会", "一年的收获与教训。", zhou, "杭州市西湖区文三路1号",
                30280000, 120130000, now - 10 * day, now - 10 * day + 3 * 3600, 0, false, null, List.of()));
        meetings.get(1).audience.addAll(List.of(20011, 20012, 20013));
        meetings.get(2).audience.add(20012);
        meetings.get(5).audience.addAll(List.of(20011, 20013));
        article("a1", 1, wang, "早期投资人最看重什么", "从团队、市场和节奏三个角度聊聊投资判断。", now - 3600);
        article("a2", 2, chen, "从单体到微服务的取舍", "拆服务之前先想清楚这三件事。", now - day);
        article("a3", 3, li, "设计如何驱动增长", "好的体验本身就是增长。", now - 3 * day);
        article("a4", 4, zhao, "创始人股权分配的五个误区", "平分股权、没有预留期权池……", now - 40 * day);
        article("a5", 5, wang, "企业服务的下一个十年", "从工具到协作平台。", now - 400 * day);
    }

    private Person person(int uin, String name, String company, String position, String intro) {
        BufferedImage image = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 48; x++)
            for (int y = 0; y < 48; y++)
                image.setRGB(x, y, uin * 0x3A5F17);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", png);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        Person p = new Person(uin, name, server.storeFile(png.toByteArray()), company, position, intro);
        people.put(uin, p);
        return p;
    }

    /** A web page kept by the server; returns its URL. */
    private String page(String title, String text) {
        String html = "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>" + title
                + "</h1><p>" + text + "</p></body></html>";
        return server.storeFile(html.getBytes(StandardCharsets.UTF_8));
    }

    private void article(String id, int seq, Person speaker, String title, String summary, long time) {
        articles.add(new Article(id, seq, speaker, title, summary, page(title, summary) + "?id=" + id, time));
    }

    private static ByteString text(String s) {
        return ByteString.fromString(s == null ? "" : s);
    }

    /** The app's Envelope has no setters: written in its wire form and read back. */
    static Envelope envelope(int uin, Person p, int rank) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        CodedOutputStream out = CodedOutputStream.newInstance(bytes);
        out.writeInt32(1, uin);
        String[] fields = p == null ? new String[0] : new String[]{null, p.name, p.avatar, p.company, p.position, p.intro};
        for (int i = 1; i < fields.length; i++)
            if (fields[i] != null)
                out.writeString(i + 2, fields[i]);
        out.writeInt32(8, rank);
        out.flush();
        return (Envelope) new Envelope().mergeFrom(bytes.toByteArray());
    }

    /** The place: latitude and longitude x 1e6 and its name (which the app's DeviceInfo only reads). */
    private static DeviceInfo place(HeldMeeting m) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        CodedOutputStream out = CodedOutputStream.newInstance(bytes);
        out.writeInt32(1, m.lat);
        out.writeInt32(2, m.lng);
        out.writeString(9, m.place.substring(0, m.place.indexOf('市') + 1));
        out.flush();
        return (DeviceInfo) new DeviceInfo().mergeFrom(bytes.toByteArray());
    }

    /** An audience member: a seeded person, or an account with its profile's name and avatar. */
    private Envelope member(int uin) throws IOException {
        Person p = people.get(uin);
        Account a = server.accounts.get(uin);
        if (p == null && a != null && a.profile != null)
            p = new Person(uin, a.profile.getName(), a.profile.getDescription(), null, null, null);
        return envelope(uin, p, 0);
    }

    private static NamedValue request(Call call) {
        NamedValue req = new NamedValue();
        req.b(call.body);
        return req;
    }

    private static DetailedRecord content(int type, al.f_2 inner) {
        return new DetailedRecord().setId(type).setData(a_2.a(inner.aH()));
    }

    /**
     * 10000, anchor = the smallest position the client holds (0: from the top). The client keeps its
     * own default rows at position 0, so the others count down from -1; the default meeting comes
     * with the first page.
     */
    al.f_2 meetingList(Call call) throws IOException {
        int anchor = request(call).getValue();
        PayloadBatch batch = new PayloadBatch();
        int from = anchor < 0 ? -anchor : 0;
        if (from == 0)
            batch.addPayload(payload(meetings.get(0), 0, call));
        for (int i = from; i < Math.min(from + PAGE, meetings.size() - 1); i++)
            batch.addPayload(payload(meetings.get(i + 1), -(i + 1), call));
        return content(10000, batch);
    }

    private Payload payload(HeldMeeting m, int position, Call call) throws IOException {
        Payload p = new Payload().setVersion((int) m.id).setKind(text(m.topic)).setMode(text(m.intro))
                .setPriority(m.audience.size()).setWidth(position).setHeight(position == 0 ? -1 : -position)
                .setScore(m.ticket).setRank(m.online ? 1 : 0).setRetries(1)
                .setIndex(call.account != null && m.audience.contains(call.account.uin) ? 1 : 0);
        if (m.owner != null)
            p.setRevision(m.owner.uin).setTitle(text(m.owner.name)).setHeader(new TimestampedRecord()
                    .setId(m.owner.uin).setName(m.owner.name).setAlias(m.owner.avatar));
        if (m.start != 0)
            p.setOffset((int) m.start).setLimit((int) m.end);
        if (m.place != null)
            p.setStatus(text(m.place)).setMeta(place(m));
        if (m.url != null)
            p.setQuery(text(m.url));
        for (int i = 0; i < m.speakers.size(); i++)
            p.addEntry(envelope(m.speakers.get(i).uin, m.speakers.get(i), i));
        return p;
    }

    /**
     * 10007: samples = the people who joined meetings (other than the asker), count = the meetings
     * the asker joined that have not ended.
     */
    al.f_2 listHeader(Call call) throws IOException {
        int self = call.account != null ? call.account.uin : 0;
        long now = System.currentTimeMillis() / 1000;
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        CodedOutputStream out = CodedOutputStream.newInstance(bytes);
        List<Integer> seen = new ArrayList<>();
        int joined = 0;
        for (HeldMeeting m : meetings) {
            if (m.audience.contains(self) && m.end > now)
                joined++;
            for (int uin : m.audience)
                if (uin != self && !seen.contains(uin)) {
                    seen.add(uin);
                    out.writeByteArray(1, member(uin).toByteArray());
                }
        }
        out.writeInt32(2, joined);
        out.flush();
        return content(10007, (SampleBatch) new SampleBatch().mergeFrom(bytes.toByteArray()));
    }

    /** 10008, key = meeting id: that meeting's audience. */
    al.f_2 audience(Call call) throws IOException {
        HeldMeeting m = find(request(call).getName());
        ItemList list = new ItemList();
        if (m != null)
            for (int uin : m.audience)
                list.addItems(member(uin));
        return content(10008, list);
    }

    private HeldMeeting find(String id) {
        for (HeldMeeting m : meetings)
            if (String.valueOf(m.id).equals(id))
                return m;
        return null;
    }

    /** 10011, anchor = the highest seq the client holds (0: from the top); 10012, key = article id. */
    al.f_2 articleList(Call call) throws IOException {
        NamedValue req = request(call);
        EntryBatch batch = new EntryBatch();
        for (Article a : articles)
            if (req.getId() == 10012 ? a.id.equals(req.getName())
                    : a.seq > req.getValue() && a.seq <= req.getValue() + PAGE)
                batch.getEntries().add(new TrackInfo().setRegion(text(a.id)).setToken(text(a.title))
                        .setUserId(text(a.summary)).setDeviceId(text(a.url)).setEndTime((int) a.time)
                        .setSampleCount(a.seq).setDurationMs(a.seq).setSession(envelope(a.speaker.uin, a.speaker, 0)));
        return content(req.getId(), batch);
    }

    /** NestedRecord{number = meeting id}: the asker joins its audience. */
    al.f_2 join(Call call) {
        NestedRecord req = new NestedRecord();
        req.b(call.body);
        HeldMeeting m = find(String.valueOf(req.getNumber()));
        if (m == null || call.account == null) {
            call.retCode = -1;
            return null;
        }
        m.audience.add(call.account.uin);
        System.out.println("stand-in server: uin " + call.account.uin + " joins meeting " + m.id
                + ", " + m.audience.size() + " attending");
        return content(PacketBuilder.CMD_MEETING_JOIN, new app.model.Trace());
    }

    /**
     * NamedValue{id = 1 meeting / 2 article, name = its id}: Range{start url, end title, step text};
     * nothing for what it does not hold.
     */
    al.f_2 shareUrl(Call call) {
        NamedValue req = request(call);
        if (req.getId() == 1) {
            HeldMeeting m = find(req.getName());
            if (m != null && m.url != null)
                return new Range().setStart(a_2.a(m.url)).setEnd(a_2.a(m.topic)).setStep(a_2.a(m.intro));
        } else {
            for (Article a : articles)
                if (a.id.equals(req.getName()))
                    return new Range().setStart(a_2.a(a.url)).setEnd(a_2.a(a.title)).setStep(a_2.a(a.summary));
        }
        return null;
    }
}
