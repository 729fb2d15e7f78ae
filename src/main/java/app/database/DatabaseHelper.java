/*
 * Opens, recovers, upgrades and closes the per-user SQLite database that the data managers use,
 * and keeps it behind a process-wide singleton. getInstance builds the one UserDatabaseHelper
 * together with a sparse array of nine table managers keyed 0 to 8, which getTable hands out.
 * execute calls openDatabase, which wraps the writable database in a MeetinDaoMaster and a shared
 * DaoSession and sets connected. closeConnection and reset undo and redo that, and callers use
 * ensureOpen or getDao to learn whether the connection is up, while the subclass chooses the file
 * name through getDatabaseName.
 */
package app.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.util.SparseArray;

import app.base.LoadCallback;
import app.base.ModuleTask;
import app.base.UserChangeListener;
import app.dao.BaseManager;
import app.dao.ContactManager;
import app.dao.ConversationManager;
import app.dao.GroupManager;
import app.dao.MeetingManager;
import app.dao.MeetingRecommendManager;
import app.dao.RealStuffHelper;
import app.dao.RecommendHelper;
import app.dao.RetransmissionHelper;
import app.dao.UserProfileHelper;
import app.util2.Logger;

import com.fendavia.meetin.db.generated.ContactDao;
import com.fendavia.meetin.db.generated.DaoSession;
import com.fendavia.meetin.db.generated.MeetingDao;
import com.fendavia.meetin.db.generated.MeetinDaoMaster;
import com.fendavia.meetin.db.generated.UserProfileDao;
import com.fendavia.meetin.main.MainActivityManager;

import java.io.File;

/**
 * 数据库帮助类
 */
public abstract class DatabaseHelper implements ModuleTask, UserChangeListener {

    protected OpenHelper openHelper;
    protected MeetinDaoMaster daoSession;
    protected DaoSession dao;

    /**
     * True only after openDatabase got a writable database; closeConnection clears it first, so a
     * second close does nothing.
     */
    protected boolean connected = false;
    protected Context context;

    /**
     * Volatile for the double-checked locking in getInstance: it is written last, after managerMap
     * is filled, so a thread that reads a non-null instance also sees the map.
     */
    private static volatile UserDatabaseHelper instance = null;
    /**
     * Filled once inside getInstance; getTable reads it directly, so getInstance must have run
     * before any getTable call, or the map is still null.
     */
    private static SparseArray<BaseManager> managerMap;

    //========================================================================
    // 构造函数
    //========================================================================

    protected DatabaseHelper() {
        context = MainActivityManager.getInstance().getContext();
    }

    //========================================================================
    // 单例实现
    //========================================================================

    public static UserDatabaseHelper getInstance() {
        if (instance == null)
            synchronized (UserDatabaseHelper.class) {
                if (instance == null) {
                    UserDatabaseHelper helper = new UserDatabaseHelper();
                    // 管理数据表
                    managerMap = new SparseArray<BaseManager>();
                    managerMap.put(0, new UserProfileHelper());
                    managerMap.put(1, new ContactManager());
                    managerMap.put(2, new RecommendHelper());
                    managerMap.put(3, new ConversationManager());
                    managerMap.put(4, new GroupManager());
                    managerMap.put(5, new RetransmissionHelper());
                    managerMap.put(6, new MeetingManager());
                    managerMap.put(7, new MeetingRecommendManager());
                    managerMap.put(8, new RealStuffHelper());
                    instance = helper;
                }
            }
        return instance;
    }

    /**
     * The byte index widens to an int key; an index with no manager, such as 9, yields null.
     */
    public static BaseManager getTable(byte tabIdx) {
        return managerMap.get(tabIdx);
    }

    //=========================================
    // ModuleTask Methods
    //=========================================

    @Override
    public void execute(LoadCallback callback) {
        Logger.debug("DBHelper", "load");
        boolean result = openDatabase();
        Logger.debug("DBHelper", "load successful : " + result);
        callback.onFinish(result ? null : "DB init failed");
    }

    @Override
    public void shutdown() {}

    public boolean openDatabase() {
        SQLiteDatabase db = null;
        // A new OpenHelper each time, so reopening after closeConnection or under a new file name
        // does not reuse a closed helper.
        openHelper = new OpenHelper(this, context, getDatabaseName(), null);
        try { // 打开Database
            db = openHelper.getWritableDatabase();
        } catch (android.database.sqlite.SQLiteException e) {
            Logger.error("DBHelper", e);
            if (openHelper != null)
                openHelper.close();
            // 清除原本不可用的数据库并再次尝试获得Database
            if (deleteCorruptedDatabase(e)) {
                // Only one retry: if the rebuilt file also fails, db stays null and the method
                // reports failure.
                try {
                    openHelper = new OpenHelper(this, context, getDatabaseName(), null);
                    db = openHelper.getWritableDatabase();
                } catch (android.database.sqlite.SQLiteException ex) {
                    Logger.error("DBHelper", ex);
                    db = null;
                }
            }
        }
        if (db == null) { // 数据库打开失败
            daoSession = null;
            dao = null;
            connected = false;
        } else { // 打开成功
            daoSession = new MeetinDaoMaster(db);
            dao = daoSession.openSession();
            connected = true;
        }
        return connected;
    }

    /**
     * 如果数据库文件无法打开，删除之
     *
     * @param e 数据库操作产生的异常
     * @return 是否已删除数据库文件
     */
    private boolean deleteCorruptedDatabase(SQLiteException e) {
        boolean corrupt = false;
        if (e != null) {
            String str1 = e.toString();
            String str2 = e.getMessage();
            //@formatter:off
            if (str1 != null && str1.contains("unable to open database file") || 
                str2 != null && str2.contains("unable to open database file")) {
                Logger.debug("DBHelper", ">>>>> unable to open database file!!!!");
                Logger.debug("DBHelper", ">>>>> delete old database file!!!!");
                // Same name as was just opened, so the subclass's current getDatabaseName decides
                // which file goes; true comes back only when that file existed, and any other
                // SQLite error message leaves the file untouched.
                File file = context.getDatabasePath(getDatabaseName());
                if (file != null && file.exists()) {
                    file.delete();
                    corrupt = true;
                }
            }
            //@formatter:on
        }
        return corrupt;
    }

    public MeetinDaoMaster getDaoSession() {
        return daoSession;
    }

    /**
     * renew true gives a new session from daoSession, false the shared one; both return null,
     * after logging, when not connected.
     */
    public DaoSession getDao(boolean renew) {
        if (!ensureOpen(true))
            return null;
        return renew ? daoSession.openSession() : dao;
    }

    public void reset() {
        Logger.debug("DBHelper", "更新数据库连接");
        closeConnection();
        openDatabase();
    }

    public void closeConnection() {
        if (connected) {
            Logger.debug("DBHelper", "closeConnection... begin");
            // Cleared before cleanup so that even if a step below fails the helper stays marked
            // closed and ensureOpen refuses further work.
            connected = false;

            SQLiteDatabase db = daoSession.getDatabase();
            if (db.inTransaction()) { // 如果正处于事务状态，先提交事务
                try {
                    // Marking success before ending commits the open transaction instead of
                    // rolling it back; errors are logged and the close goes on.
                    db.setTransactionSuccessful();
                } catch (Exception e) {
                    Logger.error("DBHelper", e);
                } finally {
                    try {
                        db.endTransaction();
                    } catch (Exception e) {
                        Logger.error("DBHelper", e);
                    }
                }
            }

            daoSession = null;
            dao = null;

            try {
                // Close errors are only logged, so openHelper is always set to null and a later
                // openDatabase starts fresh.
                openHelper.close();
            } catch (Exception e) {
                Logger.error("DBHelper", e);
            }
            openHelper = null;

            Logger.debug("DBHelper", "closeConnection... done");
        }
    }

    public boolean ensureOpen(boolean checkUser) {
        // checkUser only decides whether the not-ready state is logged with a stack trace; the
        // return value is the same either way.
        if (!connected && checkUser)
            Logger.error("DBHelper", new Exception("数据库还没初始化完毕，当前操作无效"));
        return connected;
    }


    public void onUpgradeDatabase(SQLiteDatabase db, int oldVersion, int newVersion) {
        Logger.debug("DBHelper", "■■■数据库升级■■■ " + oldVersion + "->" + newVersion);
        Logger.debug("DBHelper", "注意清理SyncKey，否则无法同步下来新数据填充数据库");
        // ver is the version being left, so each case lifts the schema one step, and the loop
        // includes newVersion. For 100 to 104 it runs cases 100, 101 and 103, while 102 and 104
        // fall to default. When oldVersion exceeds newVersion, as from onDowngrade, no step runs.
        for (int ver = oldVersion; ver <= newVersion; ++ver) {
            try {
                switch (ver) {
                case 100: { // 100->101 给联系人表添加matchedMeetingId字段
                    Logger.debug("DB upgrade: 100 -> 101");
                    db.execSQL("ALTER TABLE CONTACT ADD COLUMN " + ContactDao.Properties.MatchedMeetingId.columnName + " INTEGER");
                    break;
                }
                case 101: { // 101->102 给会议表添加分享、票务类型等字段
                    Logger.debug("DB upgrade: 101 -> 102");
                    db.execSQL("ALTER TABLE MEETING ADD COLUMN " + MeetingDao.Properties.ShareTitle.columnName + " TEXT");
                    db.execSQL("ALTER TABLE MEETING ADD COLUMN " + MeetingDao.Properties.ShareDescription.columnName + " TEXT");
                    db.execSQL("ALTER TABLE MEETING ADD COLUMN " + MeetingDao.Properties.DetailUrl.columnName + " TEXT");
                    db.execSQL("ALTER TABLE MEETING ADD COLUMN " + MeetingDao.Properties.SpeakerList.columnName + " BLOB");
                    db.execSQL("ALTER TABLE MEETING ADD COLUMN " + MeetingDao.Properties.OwnerTitle.columnName + " TEXT");
                    db.execSQL("ALTER TABLE MEETING ADD COLUMN " + MeetingDao.Properties.TicketType.columnName + " INTEGER");
                    db.execSQL("ALTER TABLE MEETING ADD COLUMN " + MeetingDao.Properties.Registered.columnName + " INTEGER");
                    break;
                }
                case 103: { // 103->104 给UserProfile表添加openIdColumn字段
                    Logger.debug("DB upgrade: 103 -> 104");
                    db.execSQL("ALTER TABLE USER_PROFILE ADD COLUMN " + UserProfileDao.Properties.OpenId.columnName + " TEXT");
                    break;
                }
                default:
                    break;
                }
            } catch (Exception e) {
                // A failed step is logged and skipped, and the later steps still run.
                Logger.error(e);
            }
        }
    }

    /**
     * Used both to open the file and to find it for deletion, so it must return the same name for
     * the whole open attempt.
     */
    protected abstract String getDatabaseName();

}
