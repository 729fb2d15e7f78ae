/*
 * Keeps items waiting to be resent in their own table. saveRetransmission inserts one item, but
 * first removes stored items of the same category when the item's flag is set.
 * deleteRetransmission skips items that have no row id yet.
 */
package app.dao;

import android.database.sqlite.SQLiteDatabase;

import com.fendavia.meetin.db.generated.CachedItem;
import com.fendavia.meetin.db.generated.RetransmissionDao;

import java.util.List;

import app.database.DatabaseHelper;
import app.util2.Logger;

public class RetransmissionHelper extends BaseManager<CachedItem, RetransmissionDao> {

    @Override
    public void createTables(SQLiteDatabase db) {
        RetransmissionDao.createTable(db, true);
        dao = getSession().getCachedItemDao();
    }

    public static RetransmissionHelper getInstance() {
        return (RetransmissionHelper) DatabaseHelper.getTable((byte) 5);
    }

    public boolean saveRetransmission(CachedItem content) {
        if (!checkReady(true)) {
            return false;
        }

        // A set flag makes the item replace every stored item of its category; if that delete
        // fails, nothing is inserted and false is returned.
        if (content.getFlag()) {
            List<CachedItem> existings = dao.queryBuilder().where(RetransmissionDao.Properties.Category.eq(content.getType()))
                    .build().list();
            if (existings != null && !existings.isEmpty()) {
                try {
                    dao.deleteInTx(existings);
                }
                catch (Exception e) {
                    Logger.log(e);
                    return false;
                }
            }
        }

        try {
            dao.insert(content);
            return true;
        }
        catch (Exception e) {
            Logger.log(e);
        }

        return false;
    }

    public void deleteRetransmission(CachedItem item) {
        if (checkReady(true) && item != null) {
            // A null row id means the item was never inserted, so no row exists to delete.
            if (item.getRowId() == null) {
                Logger.warn("删除了还未写入数据库的重传项:" + item);
                return;
            }
            try {
                dao.delete(item);
            }
            catch (Exception e) {
                Logger.log(e);
            }
        }
    }

    public List<CachedItem> loadAll() {
        if (!checkReady(true)) {
            return null;
        }
        return dao.loadAll();
    }

}
