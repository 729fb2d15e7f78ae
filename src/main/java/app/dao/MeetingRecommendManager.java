/*
 * Keeps ordered meeting recommendation lists, one per type id, in the MeetingRecommendDao table.
 * Each new row takes the next value of an in-memory counter, which initIdCounter seeds from the
 * stored rows. queryRecommends orders and pages by that value, with newest first. saveRecommends
 * sorts incoming payloads into deletions, updates and insertions by looking up (type, meetingId),
 * and applies them in that order. Two default recommendations, for types 10000 and 10001, point at
 * meeting 300000001.
 */
package app.dao;

import android.database.sqlite.SQLiteDatabase;

import com.fendavia.meetin.db.generated.MeetingRecommend;
import com.fendavia.meetin.db.generated.MeetingRecommendDao;

import de.greenrobot.dao.query.QueryBuilder;
import de.greenrobot.dao.query.WhereCondition;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

import app.database.DatabaseHelper;
import app.model.Payload;
import app.util2.Logger;

public class MeetingRecommendManager extends BaseManager<MeetingRecommend, MeetingRecommendDao> {

    // 永远自增，用来包装成Sqlite的localSortID数值
    protected AtomicLong idCounter = null;

    @Override
    public void createTables(SQLiteDatabase db) {
        MeetingRecommendDao.createTable(db, true);
        dao = getSession().getMeetingRecommendDao();

        // initIdCounter must run before createDefaultRecommend, which calls incrementAndGet on the
        // counter.
        initIdCounter();
        createDefaultRecommend(10000);
        createDefaultRecommend(10001);
    }

    public static MeetingRecommendManager getInstance() {
        return (MeetingRecommendManager) DatabaseHelper.getTable((byte) 7);
    }

    private void createDefaultRecommend(int type) {
        MeetingRecommend recommend = findRecommend(type, 300000001L);
        if (recommend == null) {
            recommend = new MeetingRecommend();
            recommend.setRecommendTypeId(type);
            recommend.setMeetingId(300000001L);
            recommend.setUserUin(idCounter.incrementAndGet());
            recommend.setPosition(0);
            try {
                ((MeetingRecommendDao) dao).insert(recommend);
            } catch (Exception e) {
                Logger.logException(e);
            }
        }
    }

    /**
     * Takes the first row in descending LocalSortId order and seeds the counter with its userUin,
     * or with 0 for an empty table. If that value is 41, the next two new rows get 42 and 43. An
     * existing counter is reset rather than replaced.
     */
    private void initIdCounter() {
        MeetingRecommend recommend = ((MeetingRecommendDao) dao).queryBuilder().orderDesc(MeetingRecommendDao.Properties.LocalSortId).limit(1).unique();
        long localId = 0;
        if (recommend != null && recommend.getUserUin() != null) {
            localId = recommend.getUserUin();
        }
        if (idCounter == null) {
            idCounter = new AtomicLong(localId);
        } else {
            idCounter.set(localId);
        }
    }

    /**
     * Only a new entity draws a counter value. An existing one keeps its sort value, so updates do
     * not change its place in queryRecommends order.
     */
    private MeetingRecommend populateRecommend(int type, Payload payload, MeetingRecommend entity) {
        if (entity == null) {
            entity = new MeetingRecommend();
            entity.setUserUin(idCounter.incrementAndGet());
        }
        entity.setRecommendTypeId(type);
        entity.setMeetingId((long) payload.getVersion());
        entity.setPosition(payload.getWidth());
        return entity;
    }

    /**
     * Passes -1 as the count, so every row of this type is removed in one transaction. A failure
     * is only logged.
     */
    public void deleteRecommendsByType(int type) {
        if (!checkReady(true)) {
            return;
        }
        List<MeetingRecommend> items = queryRecommends(type, null, -1);
        if (items == null || items.isEmpty()) {
            return;
        }
        try {
            ((MeetingRecommendDao) dao).deleteInTx(items);
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    // count <= 0, do not limit
    public List<MeetingRecommend> queryRecommends(int type, MeetingRecommend entity, int count) {
        if (!checkReady(true)) {
            return null;
        }
        QueryBuilder<MeetingRecommend> builder = ((MeetingRecommendDao) dao).queryBuilder().where(MeetingRecommendDao.Properties.Type.eq(type)).orderDesc(MeetingRecommendDao.Properties.LocalSortId);
        if (entity != null) {
            builder.where(MeetingRecommendDao.Properties.LocalSortId.lt(entity.getUserUin()));
        }
        if (count > 0) {
            builder.limit(count);
        }
        List<MeetingRecommend> items = builder.list();
        if (items != null && items.isEmpty()) {
            items = null;
        }
        return items;
    }

    public MeetingRecommend findRecommend(int type, long mid) {
        if (!checkReady(true)) {
            return null;
        }
        // Matches rows on both the type and the meeting id.
        return findFirst(MeetingRecommendDao.Properties.Type.eq(type), new WhereCondition[]{MeetingRecommendDao.Properties.MeetingId.eq(mid)});
    }

    /**
     * Returns the position of the row that sorts first by Idx in ascending order. It returns 0
     * when the manager is not ready, the table is empty or that position is null.
     */
    public int getMinIndex() {
        int index = 0;
        if (!checkReady(true)) {
            return index;
        }
        MeetingRecommend entity = ((MeetingRecommendDao) dao).queryBuilder().orderAsc(MeetingRecommendDao.Properties.Idx).limit(1).unique();
        return entity == null || entity.getPosition() == null ? index : entity.getPosition();
    }

    // 返回new recommend list
    public List<MeetingRecommend> saveRecommends(int type, List<Payload> items) {
        // Returns null when the manager is not ready, the input is null or empty, or the insert
        // fails. Otherwise it returns only the new rows, which may be an empty list.
        if (!checkReady(true) || items == null || items.isEmpty()) {
            Logger.info("loadCompleted:" + checkReady(true) + ", item:" + items + ", item.isEmpty:" + (items == null || items.isEmpty()));
            return null;
        }

        ArrayList<MeetingRecommend> deletions = new ArrayList<>();
        ArrayList<MeetingRecommend> updates = new ArrayList<>();
        ArrayList<MeetingRecommend> insertions = new ArrayList<>();
        MeetingRecommend recommend;

        for (Payload item : items) {
            recommend = findRecommend(type, item.getVersion());
            // A size of 3 removes a stored recommendation and never creates one. A payload that is
            // already stored is refilled and updated in place, with a warning.
            if (item.getSize() == 3) {
                if (recommend != null) {
                    deletions.add(recommend);
                }
                continue;
            }
            if (recommend != null) {
                Logger.warn("会议" + recommend.getId() + "重复下发 type:" + recommend.getRecommendTypeId() + " idx:" + recommend.getPosition());
                recommend = populateRecommend(type, item, recommend);
                updates.add(recommend);
                continue;
            }
            recommend = populateRecommend(type, item, null);
            insertions.add(recommend);
        }

        Logger.info("删除" + deletions.size() + "条MeetingRecommend数据");
        Logger.info("更新" + updates.size() + "条MeetingRecommend数据");
        Logger.info("新增" + insertions.size() + "条MeetingRecommend数据");
        // Deletions and updates are written before insertions, and their failures are only logged.
        // Only a failed insert changes the return value.
        if (!deletions.isEmpty()) {
            try {
                ((MeetingRecommendDao) dao).deleteInTx(deletions);
            } catch (Exception e) {
                Logger.logException(e);
            }
        }
        if (!updates.isEmpty()) {
            try {
                ((MeetingRecommendDao) dao).updateInTx(updates);
            } catch (Exception e) {
                Logger.logException(e);
            }
        }
        if (!insertions.isEmpty()) {
            try {
                ((MeetingRecommendDao) dao).insertInTx(insertions);
            } catch (Exception e) {
                Logger.logException(e);
                return null;
            }
        }

        return insertions;
    }
}
