/*
 * Opens one SQLite file for a DatabaseHelper and sends both schema upgrades and downgrades to that
 * owner's onUpgradeDatabase, so the list of steps lives in one place.
 */
package app.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.fendavia.meetin.db.generated.DatabaseOpenHelper;

import app.util2.Logger;

/**
 * 数据库开启时获取Session的封装
 */
class OpenHelper extends DatabaseOpenHelper {

    //========================================================================
    // 构造器
    //========================================================================

    public OpenHelper(DatabaseHelper helper, Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
        // The owner is fixed at construction; DatabaseHelper.openDatabase passes itself.
        owner = helper;
    }

    //========================================================================
    // 内部变量
    //========================================================================

    final DatabaseHelper owner;

    //========================================================================
    // SQLite实现
    //========================================================================

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Logger.debug("*************************", "onUpgrade");
        owner.onUpgradeDatabase(db, oldVersion, newVersion);
    }

    /**
     * Downgrades reuse the upgrade routine; with oldVersion above newVersion its loop runs no
     * step, so the existing schema is kept.
     */
    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Logger.debug("*************************", "onDowngrade");
        owner.onUpgradeDatabase(db, oldVersion, newVersion);
    }
}
