/*
 * Keeps meetings from server payloads in the MeetingDao table and seeds one default meeting with a
 * fixed id. saveMeetings loads any stored meeting by the payload's version and refills it field by
 * field in populateMeeting. It then writes the whole batch with insertOrReplaceInTx, so existing
 * rows are overwritten. saveSpeakers and populateMeeting also pass user data to UserProfileHelper.
 * incrementMeetingCount marks a meeting as joined and raises its category.
 */
package app.dao;

import android.database.sqlite.SQLiteDatabase;

import com.fendavia.meetin.R;
import com.fendavia.meetin.db.generated.Meeting;
import com.fendavia.meetin.db.generated.MeetingDao;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import app.base.ResourceHelper;
import app.database.DatabaseHelper;
import app.model.Envelope;
import app.model.ItemList;
import app.model.Payload;
import app.util2.Logger;

public class MeetingManager extends BaseManager<Meeting, MeetingDao> {

    @Override
    public void createTables(SQLiteDatabase db) {
        MeetingDao.createTable(db, true);
        dao = getSession().getMeetingDao();

        // createDefaultMeeting loads through dao, so the dao has to be assigned first.
        createDefaultMeeting();
    }

    public static MeetingManager getInstance() {
        return (MeetingManager) DatabaseHelper.getTable((byte) 6);
    }

    private void createDefaultMeeting() {
        // The default meeting uses id 300000001, the same id MeetingRecommendManager uses for its
        // default recommendations. It is inserted only when no row with that id exists.
        Meeting meeting = ((MeetingDao) dao).load(300000001L);
        if (meeting == null) {
            meeting = new Meeting(300000001L);
            meeting.setTopic(ResourceHelper.getString(R.string.recommend_meeting_default_name));
            meeting.setPublicMeeting(true);
            meeting.setSummary(ResourceHelper.getString(R.string.recommend_meeting_default_description));
            try {
                ((MeetingDao) dao).insert(meeting);
            } catch (Exception e) {
                Logger.logException(e);
            }
        }
    }

    /**
     * Returns false when the manager is not ready, the list is null or empty, or the batch write
     * fails, and true otherwise. A list whose items are all skipped still returns true.
     */
    public boolean saveMeetings(List<Payload> items) {
        if (!checkReady(true) || items == null || items.isEmpty()) {
            Logger.info("loadCompleted:" + checkReady(true) + ", item:" + items + (items == null ? "" : ", item.isEmpty:" + (items == null || items.isEmpty())));
            return false;
        }

        ArrayList<Meeting> meetings = new ArrayList<>();
        Meeting meeting;
        for (Payload item : items) {
            // The lookup runs before the size check. Items of size 3 are then dropped, and their
            // stored rows are left unchanged.
            meeting = getMeetingById(item.getVersion());
            if (item.getSize() == 3) {
                continue;
            }
            meeting = populateMeeting(item, meeting);
            meetings.add(meeting);
        }

        Logger.info("写入" + meetings.size() + "条Meeting数据");
        if (!meetings.isEmpty()) {
            try {
                ((MeetingDao) dao).insertOrReplaceInTx(meetings);
            } catch (Exception e) {
                Logger.logException(e);
                return false;
            }
        }
        return true;
    }

    /**
     * Each entry of each payload is saved as a user. A failure is logged with the entry's fields
     * and the meeting summary, and it does not stop the loop or reach the caller.
     */
    public void saveSpeakers(List<Payload> items) {
        if (!checkReady(true) || items == null || items.isEmpty()) {
            Logger.info("loadCompleted:" + checkReady(true) + ", item:" + items + ", item.isEmpty:" + (items == null || items.isEmpty()));
            return;
        }

        for (Payload item : items) {
            for (Envelope envelope : item.getEntries()) {
                if (!UserProfileHelper.getInstance().saveUserInfo(envelope)) {
                    Logger.error("保存嘉宾信息到数据库发生错误！speaker uid:" + envelope.getType() + " speaker openId:" + envelope.getTag().asString() + "speaker name:" + envelope.getPayload().asString() + " 所属会议：" + item.getSummary().asString());
                }
            }
        }
    }

    /**
     * Fills a stored meeting, or a new one keyed by the payload version, overwriting every listed
     * field. The payload's revision becomes the title and is also used as the member username
     * passed to saveMemberInfo.
     */
    private Meeting populateMeeting(Payload item, Meeting meeting) {
        if (meeting == null) {
            meeting = new Meeting(item.getVersion());
        }

        String username = String.valueOf(item.getRevision());
        meeting.setTitle(username);
        UserProfileHelper.getInstance().saveMemberInfo(username, item.getHeader());

        meeting.setTopic(item.getKind().asString());
        meeting.setSummary(item.getMode().asString());
        meeting.setCategory(item.getPriority());
        meeting.setIcon(item.getStatus().asString());
        meeting.setCreatorUin(item.getChannel().asString());
        // offset and limit are scaled by 1000 into milliseconds, so an offset of 60 gives
        // Date(60000).
        meeting.setStartTime(new Date(item.getOffset() * 1000L));
        meeting.setEndTime(new Date(item.getLimit() * 1000L));
        meeting.setMaxPeople(item.getWeight());
        meeting.setMemberCount(item.getExtent());
        meeting.setType(item.getScore());
        meeting.setAddress(item.getOrigin().asString());
        meeting.setPlace(item.getMeta());
        meeting.setPublicMeeting(item.getRetries() == 1);
        meeting.setCity(item.getHost().asString());
        meeting.setDistrict(item.getPath().asString());
        meeting.setContact(item.getQuery().asString());
        // Only a rank of exactly 1 maps to state 1, and every other rank maps to 0. retries and
        // index are likewise compared with 1.
        meeting.setState(item.getRank() == 1 ? 1 : 0);
        meeting.setJoined(item.getIndex() == 1);
        ItemList list = new ItemList();
        for (Envelope entity : item.getEntries()) {
            list.addItems(entity);
        }
        meeting.setAttendeeList(list);
        meeting.setRemark(item.getTitle().asString());

        return meeting;
    }

    public Meeting getMeetingById(long mid) {
        if (!checkReady(true)) {
            return null;
        }
        return ((MeetingDao) dao).load(mid);
    }

    /**
     * Unlike the lookups, this does not check readiness. It marks the meeting as joined and
     * public, and raises category from null to 1 or from n to n+1 before a logged-only update.
     */
    public void incrementMeetingCount(Meeting item) {
        if (item == null) {
            return;
        }
        item.setJoined(true);
        item.setPublicMeeting(true);
        item.setCategory(item.getCategory() == null ? 1 : item.getCategory() + 1);
        try {
            ((MeetingDao) dao).update(item);
        } catch (Exception e) {
            Logger.logException(e);
        }
    }
}
