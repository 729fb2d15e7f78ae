/*
 * Persists recommendation cards built from Metric records and lets callers query, change and
 * delete them by meeting id, status or uin. createTables binds dao and seeds recommendIdSequence,
 * which toRecommend draws from for every new card. saveRecommendations filters its input list in
 * place, deletes stored cards whose items have flags 3 and inserts the new unique cards. Queries
 * compare status through RecommendStatus.ordinal().
 */
package app.dao;

import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.fendavia.meetin.db.generated.Recommend;
import com.fendavia.meetin.db.generated.RecommendDao;

import com.fendavia.meetin.recommend.RecommendStatus;

import de.greenrobot.dao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

import app.database.DatabaseHelper;
import app.model.Metric;
import app.stats.StatsReporter;
import app.storage.UserSettings;
import app.util2.Logger;
import user.UserManager;

public class RecommendHelper extends BaseManager<Recommend, RecommendDao> {

    protected AtomicLong recommendIdSequence;

    public RecommendHelper() {
        recommendIdSequence = null;
    }

    @Override
    public void createTables(SQLiteDatabase db) {
        RecommendDao.createTable(db, true);
        dao = getSession().getRecommendDao();

        initMaxId();
    }

    public static RecommendHelper getInstance() {
        return (RecommendHelper) DatabaseHelper.getTable((byte) 2);
    }

    /**
     * Starts the counter at the MeetingId of the row with the highest LocalSortId, or at 0 for an
     * empty table or a null value.
     */
    private void initMaxId() {
        // 查询最大本地排序id
        Recommend e = dao.queryBuilder().orderDesc(RecommendDao.Properties.LocalSortId).limit(1).unique();
        long maxId = (e == null || e.getMeetingId() == null ? 0 : e.getMeetingId().longValue());
        if (recommendIdSequence == null) {
            recommendIdSequence = new AtomicLong(maxId);
        }
        else {
            recommendIdSequence.set(maxId);
        }
    }

    /**
     * Mutates srcList: every item not written is removed through the iterator, so the caller's
     * list ends up holding only the items that became new cards. Returns null when not ready, when
     * the input is empty or when the insert fails, and an empty list when no item qualified.
     */
    public List<Recommend> saveRecommendations(final List<Metric> srcList) {
        if (!checkReady(true) || srcList == null || srcList.isEmpty()) {
            return null;
        }

        Logger.log("准备写入" + srcList.size() + "条推荐数据");

        List<Recommend> recommends = null;
        List<Recommend> deletes = new ArrayList<Recommend>();

        // 开关打开时最多只写入3条
        int k = UserSettings.getInstance().isEnabledFlag() ? 3 : Integer.MAX_VALUE;
        recommends = new ArrayList<Recommend>();
        for (Iterator<Metric> iter = srcList.iterator(); iter.hasNext();) {
            Metric item = iter.next();
            String colleagueId = UserManager.uinToString(item.getKey().getId());
            long meetingId = item.getType();
            if (UserManager.getInstance().isCurrentUser(colleagueId)) {
                StatsReporter.logError("RecommendDaoHelper", "Recommend self. uin:" + colleagueId,
                        "EXCEPTION_RECOMMENDDAO");
                iter.remove();
            }
            else if (item.getFlags() == 3) {
                Recommend exiting = findRecommend(meetingId, colleagueId);
                if (exiting != null) {
                    deletes.add(exiting);
                }
                iter.remove();
            }
            else if (recommends.size() >= k) {
                iter.remove();
            }
            else {
                // toRecommend takes a counter value before the duplicate checks, so a card that is
                // skipped still uses up one sequence value.
                Recommend rec = toRecommend(item);
                if (recommends.contains(rec)) {
                    StatsReporter.logError("RecommendDaoHelper", "Recommend redundance in one rsp. meetingId:" + meetingId + " uin:" + colleagueId,
                            "EXCEPTION_RECOMMENDDAO");
                    iter.remove();
                }
                else if (findRecommend(meetingId, colleagueId) != null) {
                    Logger.warn("会议" + meetingId + "中的卡片" + colleagueId + "重复，当前状态为:" + findRecommend(meetingId, colleagueId).getRecommendType());
                    iter.remove();
                }
                else {
                    recommends.add(rec);
                }
            }
        }

        // Deletions run first, in their own transaction, and a failure there is only logged.
        if (!deletes.isEmpty()) {
            try {
                dao.deleteInTx(deletes);
            }
            catch (Exception e) {
                Logger.log(e);
            }
        }

        if (!recommends.isEmpty()) {
            Logger.log("实际写入" + recommends.size() + "条推荐数据");

            try {
                dao.insertOrReplaceInTx(recommends);
            }
            catch (Exception e) {
                Logger.log(e);
                // Null signals the failed write, unlike the empty list returned when no item
                // qualified.
                recommends = null;
            }
        }
        else {
            Logger.log("推荐数据全部是重复或拉黑的，不写入数据库");
        }

        return recommends;
    }

    /**
     * The window is read as seconds, so 60 becomes 60,000 ms. MeetingId comes from the counter,
     * and the item's type goes to RelatedId.
     */
    private Recommend toRecommend(Metric item) {
        Recommend rec = new Recommend();
        rec.setUserUin(String.valueOf(item.getKey().getId()));
        rec.setRecommendType(RecommendStatus.STATUS_NONE);
        rec.setRecommendTime(new Date(item.getWindow() * 1000L));
        rec.setRank(item.getOffset());
        rec.setMeetingId(recommendIdSequence.incrementAndGet());
        rec.setRelatedId((long) item.getType());
        return rec;
    }

    /**
     * Returns the Rank of the meeting's card with the lowest Idx, or 0 when not ready, when no
     * card matches or when Rank is null.
     */
    public int getLowestSort(long meetingId) {
        int ret = 0;
        if (checkReady(true)) {
            Recommend e = dao.queryBuilder().where(RecommendDao.Properties.MeetingId.eq(Long.valueOf(meetingId)))
                    .orderAsc(RecommendDao.Properties.Idx).limit(1).unique();
            ret = (e == null || e.getRank() == null ? 0 : e.getRank().intValue());
        }
        return ret;
    }

    /**
     * Counts the meeting's cards still in STATUS_NONE; a query error is logged and the count stays
     * 0.
     */
    public long countPending(long meetingId) {
        long ret = 0L;
        if (checkReady(true)) {
            try {
                ret = dao.queryBuilder()
                        .where(RecommendDao.Properties.MeetingId.eq(meetingId), RecommendDao.Properties.Status.eq(RecommendStatus.STATUS_NONE.ordinal()))
                        .count();
            }
            catch (Exception e) {
                Logger.log(e);
            }
        }
        return ret;
    }

    /**
     * Sorted by LocalSortId ascending; status must be non-null because its ordinal is read.
     */
    public List<Recommend> listByStatus(long meetingId, RecommendStatus status) {
        if (!checkReady(true)) {
            return null;
        }

        QueryBuilder<Recommend> queryBuilder = dao.queryBuilder().where(RecommendDao.Properties.Status.eq(status.ordinal()))
                .orderAsc(RecommendDao.Properties.LocalSortId);
        // 当会议Id为0的时候，需要查询出所有会议中满足条件的推荐数据
        if (meetingId != 0L) {
            queryBuilder.where(RecommendDao.Properties.MeetingId.eq(meetingId));
        }
        return queryBuilder.list();
    }

    /**
     * The status changes on the object before the update runs, so it stays changed even if the
     * update fails.
     */
    public void updateStatus(Recommend rec, RecommendStatus status) {
        if (rec != null) {
            if (rec.getProfile(false) != null) {
                Logger.log("推荐人" + rec.getProfile(false).name + "的关系变为" + status);
            }
            rec.setRecommendType(status);
            try {
                dao.update(rec);
            }
            catch (Exception e) {
                Logger.log(e);
            }
        }
    }

    public Recommend findRecommend(long meetingId, String uin) {
        return checkReady(true) ? findFirst(RecommendDao.Properties.MeetingId.eq(Long.valueOf(meetingId)), RecommendDao.Properties.Uin.eq(uin)) : null;
    }

    public List<Recommend> listByUin(String uin) {
        return !checkReady(true) ? null : (dao.queryBuilder().where(RecommendDao.Properties.Uin.eq(uin)).build().list());
    }

    /**
     * An empty uin is ignored, and a null list from listByUin when not ready skips the delete.
     */
    public void deleteByUin(String uin) {
        if (!TextUtils.isEmpty(uin)) {
            List<Recommend> list = listByUin(uin);
            if (list != null) {
                try {
                    dao.deleteInTx(list);
                }
                catch (Exception e) {
                    Logger.log(e);
                }
            }
        }
    }

    public void deleteRecommend(Recommend rec) {
        if (rec != null) {
            try {
                dao.delete(rec);
            }
            catch (Exception e) {
                Logger.log(e);
            }
        }
    }

    /**
     * A meetingId of 0 is ignored here, so this never reaches listByStatus's all-meetings query.
     */
    public void deleteByMeeting(long meetingId, RecommendStatus status) {
        if (meetingId != 0L) {
            List<Recommend> list = listByStatus(meetingId, status);
            if (list != null) {
                try {
                    dao.deleteInTx(list);
                }
                catch (Exception e) {
                    Logger.log(e);
                }
            }
        }
    }

}
