/*
 * Base for table managers: subclasses create their table and set the greenDAO dao in createTables,
 * while readiness checks and the session come from the DatabaseHelper singleton.
 */
package app.dao;

import android.database.sqlite.SQLiteDatabase;

import app.database.DatabaseHelper;

import com.fendavia.meetin.db.generated.DaoSession;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.query.WhereCondition;

public abstract class BaseManager<T, D extends AbstractDao<T, ?>> {

    protected D dao = null;

    public abstract void createTables(SQLiteDatabase db);

    public boolean checkReady(boolean throwException) {
        return DatabaseHelper.getInstance().ensureOpen(throwException);
    }

    public DaoSession getSession() {
        return DatabaseHelper.getInstance().getDao(false);
    }

    public T findFirst(WhereCondition where, WhereCondition... whereConditions) {
        // limit(1) keeps unique() to a single matching row, or null, even when several rows match.
        return dao.queryBuilder().where(where, whereConditions).limit(1).unique();
    }

}
