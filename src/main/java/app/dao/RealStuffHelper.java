/*
 * Stores items built from TrackInfo records and pages through them by a locally assigned sort
 * value. createTables must run first, because it binds dao and seeds idSequence, which mergeStuff
 * draws from for every new row. upsertStuffs keys rows by each track's region value, updating the
 * rows that exist and inserting the rest. queryPage reads rows from the highest sort value down.
 */
package app.dao;

import android.database.sqlite.SQLiteDatabase;

import com.fendavia.meetin.db.generated.RealStuff;
import com.fendavia.meetin.db.generated.RealStuffDao;

import de.greenrobot.dao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import app.database.DatabaseHelper;
import app.model.Envelope;
import app.model.TrackInfo;
import app.util2.Logger;
import user.UserManager;

/**
 * 干货数据库操作封装类
 * 
 * {@see RealStuff}
 */
public class RealStuffHelper extends BaseManager<RealStuff, RealStuffDao> {

    /**
     * Counter for the sort value of new rows; it stays null until initMaxId runs from
     * createTables.
     */
    protected AtomicInteger idSequence;

    public RealStuffHelper() {
        idSequence = null;
    }

    @Override
    public void createTables(SQLiteDatabase db) {
        RealStuffDao.createTable(db, true);
        dao = getSession().getRealStuffDao();

        initMaxId();
    }

    /**
     * Starts the counter at the Count of the row with the highest SortId, so the next new row gets
     * that value plus one; an empty table or a null Count starts it at 0, making the first new row
     * 1.
     */
    private void initMaxId() {
        // 查询最大干货排序id
        RealStuff e = dao.queryBuilder().orderDesc(RealStuffDao.Properties.SortId).limit(1).unique();
        Integer maxId = (e == null || e.getCount() == null ? 0 : e.getCount().intValue());
        if (idSequence == null) {
            idSequence = new AtomicInteger(maxId);
        }
        else {
            idSequence.set(maxId);
        }
    }

    public static RealStuffHelper getInstance() {
        return (RealStuffHelper) DatabaseHelper.getTable((byte) 8);
    }

    /**
     * Returns the Level of the row with the highest PageIndex, or 0 when not ready, when the table
     * is empty or when Level is null.
     */
    public int getMaxIndex() {
        int ret = 0;
        if (checkReady(true)) {
            RealStuff e = dao.queryBuilder().orderDesc(RealStuffDao.Properties.PageIndex).limit(1).unique();
            ret = (e == null || e.getLevel() == null ? 0 : e.getLevel().intValue());
        }
        return ret;
    }

    public void clearAll() {
        if (checkReady(true)) {
            // A null cursor and a page size of -1 apply no limit, so this loads every row; an
            // empty table yields null.
            List<RealStuff> items = queryPage(null, -1);
            if (items != null && !items.isEmpty()) {
                try {
                    dao.deleteInTx(items);
                }
                catch (Exception e) {
                    Logger.log(e);
                }
            }
        }
    }

    /**
     * Keyset paging: pass null for the first page, then the last row of the previous page, and
     * only rows whose SortId is below its Count come back. With sort values 5 to 1 and pageSize 2,
     * the first call gives 5 and 4, and passing the row holding 4 gives 3 and 2. A pageSize of
     * zero or less means no limit, and an empty result is returned as null.
     */
    public List<RealStuff> queryPage(RealStuff lastSort, int pageSize) {
        if (!checkReady(true)) {
            return null;
        }

        QueryBuilder<RealStuff> builder = dao.queryBuilder().orderDesc(RealStuffDao.Properties.SortId);
        if (lastSort != null) {
            builder.where(RealStuffDao.Properties.SortId.lt(lastSort.getCount()));
        }
        if (pageSize > 0) {
            builder.limit(pageSize);
        }

        List<RealStuff> ret = builder.list();
        if (ret == null || ret.isEmpty()) {
            ret = null;
        }

        return ret;
    }

    /**
     * A failed profile save is logged with the envelope's type and tag, and the loop moves on to
     * the next track.
     */
    public void saveUserInfos(List<TrackInfo> list) {
        if (!checkReady(true) || list == null || list.isEmpty()) {
            Logger.log("loadCompleted:" + checkReady(true) + ", item:" + list + ", item.isEmpty:" + (list == null || list.isEmpty()));
            return;
        }

        for (TrackInfo track : list) {
            Envelope speaker = track.getSession();
            if (!UserProfileHelper.getInstance().saveUserInfo(speaker)) {
                Logger.error("保存嘉宾信息到数据库发生错误！speaker uid:" + (speaker == null ? null : speaker.getType())
                        + " speaker openId" + (speaker == null ? null : speaker.getTag()));
            }
        }
    }

    /**
     * Updates and inserts run as separate transactions: an update failure is only logged, while an
     * insert failure returns null. With returnInsertedItems true and nothing inserted, the updated
     * rows are returned, or null if there are none. With it false, the result is always the
     * inserted list, which may be empty.
     */
    public List<RealStuff> upsertStuffs(List<TrackInfo> tracks, boolean returnInsertedItems) {
        if (!checkReady(true) || tracks == null || tracks.isEmpty()) {
            Logger.log("loadCompleted:" + checkReady(true) + ", item:" + tracks + ", item.isEmpty:" + (tracks == null || tracks.isEmpty()));
            return null;
        }

        List<RealStuff> stuffs = new ArrayList<RealStuff>();
        List<RealStuff> insertingStuffs = new ArrayList<RealStuff>();
        for (TrackInfo track : tracks) {
            // Each track must carry a region, because its value is the primary key looked up here.
            RealStuff existingStuff = loadStuff(track.getRegion().getValue());
            if (existingStuff != null) {
                // A repeated delivery refreshes the stored row in place, and the row keeps its id
                // and sort value.
                Logger.warn("干货" + existingStuff.getId() + "重复下发 idx:" + existingStuff.getLevel());
                stuffs.add(mergeStuff(track, existingStuff));
                continue;
            }

            insertingStuffs.add(mergeStuff(track, null));
        }

        Logger.log("更新" + stuffs.size() + "条RealStuff数据");
        Logger.log("新增" + insertingStuffs.size() + "条RealStuff数据");

        if (!stuffs.isEmpty()) {
            try {
                dao.updateInTx(stuffs);
            }
            catch (Exception e) {
                Logger.log(e);
            }
        }

        if (!insertingStuffs.isEmpty()) {
            try {
                dao.insertInTx(insertingStuffs);
            }
            catch (Exception e) {
                Logger.log(e);
                return null;
            }
        }

        List<RealStuff> ret = returnInsertedItems ? (insertingStuffs.isEmpty() ? (stuffs.isEmpty() ? null : stuffs) : insertingStuffs) : insertingStuffs;
        return ret;
    }

    public RealStuff loadStuff(String stuffId) {
        if (!checkReady(true)) {
            return null;
        }
        return dao.load(stuffId);
    }

    /**
     * With a null row, it first creates one whose Count comes from idSequence.incrementAndGet(),
     * so each new row sorts above every existing one. Non-zero getRetryCount and getEndTime values
     * are seconds, so 90 becomes a Date at 90,000 ms, and zero leaves the Date null.
     */
    private RealStuff mergeStuff(TrackInfo track, RealStuff stuff) {
        if (stuff == null) {
            stuff = new RealStuff();
            stuff.setCount(idSequence.incrementAndGet());
            stuff.setId(track.getRegion() != null ? track.getRegion().getValue() : null);
        }
        stuff.setPic(track.getOsName() != null ? track.getOsName().getValue() : "");
        stuff.setStartTime(track.getRetryCount() != 0 ? new Date(track.getRetryCount() * 1000L) : null);
        stuff.setAddress(track.getUserId() != null ? track.getUserId().getValue() : null);
        stuff.setExtra(track.getExtra() != null ? track.getExtra().getValue() : null);
        stuff.setOrder(track.getStartTime());
        stuff.setUrl(track.getLocale() != null ? track.getLocale().getValue() : null);
        stuff.setContent(track.getDeviceId() != null ? track.getDeviceId().getValue() : null);
        stuff.setTitle(track.getToken() != null ? track.getToken().getValue() : null);
        stuff.setEndTime(track.getEndTime() != 0 ? new Date(track.getEndTime() * 1000L) : null);
        stuff.setCover(track.getAppVersion() != null ? track.getAppVersion().getValue() : null);
        stuff.setLevel(track.getSampleCount());

        Envelope speaker = track.getSession();
        stuff.setSpeakerUin(speaker != null ? UserManager.uinToString(speaker.getType()) : null);

        return stuff;
    }

}
