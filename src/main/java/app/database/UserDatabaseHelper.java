/*
 * Ties the database to the signed-in user: the file is named after the user's uin, opened on load,
 * reopened when the user switches and closed on logout or shutdown. openDatabase records the uin
 * before delegating to the base open, then asks each of the nine table managers to create its
 * tables.
 */
package app.database;

import android.database.sqlite.SQLiteDatabase;

import app.base.LoadCallback;
import app.model.UserInfo;
import app.util2.Logger;
import user.UserManager;
import user.UserSwitchListener;

/**
 * 用户数据库帮助类
 */
public class UserDatabaseHelper extends DatabaseHelper implements UserSwitchListener {

    //========================================================================
    // 内部变量
    //========================================================================

    public String userUin = null;

    //========================================================================
    // 单实例
    //========================================================================

    protected UserDatabaseHelper() {
        super();
    }

    //=========================================
    // ModuleTask Methods
    //=========================================

    @Override
    public void execute(LoadCallback callback) {
        // Registered before the open, so a user switch arriving after load reaches onUserSwitch.
        UserManager.getInstance().addListener(this);
        super.execute(callback);
    }

    @Override
    public void shutdown() {
        UserManager.getInstance().removeListener(this);
        closeConnection();
    }

    //=========================================
    // Database Methods
    //=========================================

    @Override
    protected String getDatabaseName() {
        // Example: uin 12345 gives 12345.db; userUin must be set before the base open reads this.
        return userUin + ".db";
    }

    @Override
    public boolean openDatabase() {
        boolean result = false;
        String uin = UserManager.getInstance().getUin();
        // With no signed-in user nothing is opened, yet the load reports success, so startup goes
        // on and a later onUserSwitch opens the file.
        if (uin == null) {
            Logger.debug("UserDBHelper", "uin无效，停止加载UserDBHelper");
            userUin = null;
            connected = false;
            result = true;
        } else {
            Logger.debug("UserDBHelper", "开始为用户" + uin + "加载UserDBHelper");
            userUin = uin;
            result = super.openDatabase();
            if (!result) {
                // Cleared on failure so no uin stays tied to a closed database.
                userUin = null;
            } else {
                SQLiteDatabase db = getDaoSession().getDatabase();
                // 依次为全部9个数据表（索引0~8）建表
                for (byte i = 0; i <= 8; ++i) {
                    // Runs on every successful open, so each createTables must cope with tables
                    // that already exist.
                    DatabaseHelper.getTable(i).createTables(db);
                }
            }
        }
        return result;
    }

    //=========================================
    // UserSwitchListener Methods
    //=========================================

    @Override
    public void onUserSwitch(String uin, UserInfo info) {
        // Reopens when not connected, or when this database does not belong to the signed-in uin.
        if (!connected || !UserManager.isSameUin(userUin, uin)) {
            try {
                reset();
            } catch (Exception e) {
                Logger.error("UserDBHelper", e);
            }
        }
    }

    @Override
    public void onUserLogout() {
        try {
            // The uin is cleared before closing so a later switch to any user finds no match and
            // reopens.
            userUin = null;
            closeConnection();
        } catch (Exception e) {
            Logger.error("UserDBHelper", e);
        }
    }

    @Override
    public void onSessionRefresh() {}

}
