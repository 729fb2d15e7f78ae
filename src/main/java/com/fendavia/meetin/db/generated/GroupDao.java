/*
 * Maps Group objects to rows of the GROUPS table and back, keyed by the string in its first
 * column. createTable lays out 17 columns in the order Properties numbers them. bindValues fills a
 * statement's 1-based slots from the entity, and the two readEntity methods either build a new
 * entity or refill an existing one from a cursor row at a given offset. AbstractDao calls these
 * methods, and attachEntity gives each attached entity the DaoSession passed to the constructor.
 */
package com.fendavia.meetin.db.generated;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "GROUPS".
 */
public class GroupDao extends AbstractDao<Group, String> {

    /**
     * Name of the table that createTable creates.
     */
    public static final String TABLENAME = "GROUPS";

    /**
     * Properties of entity Group.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column position in createTable and the cursor offset. The boolean
         * marks the primary key, and only GroupId has it.
         */
        public final static Property GroupId          = new Property(0, String.class, "groupId", true, "GROUP_ID");
        public final static Property Uin              = new Property(1, String.class, "uin", false, "UIN");
        /**
         * LastMessageTime is the only Long property; the other numeric columns are Integer, which
         * matches the getLong and getInt calls in readEntity.
         */
        public final static Property LastMessageTime  = new Property(2, Long.class, "lastMessageTime", false, "LAST_MESSAGE_TIME");
        public final static Property LastMessageFromUin = new Property(3, String.class, "lastMessageFromUin", false, "LAST_MESSAGE_FROM_UIN");
        public final static Property IsNewMatch       = new Property(4, Integer.class, "isNewMatch", false, "IS_NEW_MATCH");
        public final static Property Title            = new Property(5, String.class, "title", false, "TITLE");
        public final static Property Type             = new Property(6, Integer.class, "type", false, "TYPE");
        public final static Property Unread           = new Property(7, Integer.class, "unread", false, "UNREAD");
        public final static Property Draft            = new Property(8, String.class, "draft", false, "DRAFT");
        public final static Property ExtInt1          = new Property(9, Integer.class, "extInt1", false, "EXT_INT1");
        public final static Property ExtInt2          = new Property(10, Integer.class, "extInt2", false, "EXT_INT2");
        public final static Property ExtInt3          = new Property(11, Integer.class, "extInt3", false, "EXT_INT3");
        public final static Property ExtString1       = new Property(12, String.class, "extString1", false, "EXT_STRING1");
        public final static Property ExtString2       = new Property(13, String.class, "extString2", false, "EXT_STRING2");
        public final static Property ExtString3       = new Property(14, String.class, "extString3", false, "EXT_STRING3");
        /**
         * The two byte[] properties, at positions 15 and 16, are the table's BLOB columns and its
         * last two columns.
         */
        public final static Property ExtData1         = new Property(15, byte[].class, "extData1", false, "EXT_DATA1");
        public final static Property ExtData2         = new Property(16, byte[].class, "extData2", false, "EXT_DATA2");

    }

    /**
     * Stored so that attachEntity can give this session to each Group the DAO attaches.
     */
    private DaoSession daoSession;

    /**
     * Passes both arguments to AbstractDao and keeps the session for attachEntity.
     */
    public GroupDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS "GROUPS" (...),
        // which leaves an existing table untouched; with false, the statement fails if the table
        // already exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // GROUP_ID is the only column declared NOT NULL. The column order here must stay aligned
        // with Properties and with the cursor offsets in both readEntity methods.
        db.execSQL("CREATE TABLE " + constraint + "\"GROUPS\" (" +
                "\"GROUP_ID\" TEXT PRIMARY KEY NOT NULL UNIQUE ," + // 0: groupId
                "\"UIN\" TEXT," + // 1: uin
                "\"LAST_MESSAGE_TIME\" INTEGER," + // 2: lastMessageTime
                "\"LAST_MESSAGE_FROM_UIN\" TEXT," + // 3: lastMessageFromUin
                "\"IS_NEW_MATCH\" INTEGER," + // 4: isNewMatch
                "\"TITLE\" TEXT," + // 5: title
                "\"TYPE\" INTEGER," + // 6: type
                "\"UNREAD\" INTEGER," + // 7: unread
                "\"DRAFT\" TEXT," + // 8: draft
                "\"EXT_INT1\" INTEGER," + // 9: extInt1
                "\"EXT_INT2\" INTEGER," + // 10: extInt2
                "\"EXT_INT3\" INTEGER," + // 11: extInt3
                "\"EXT_STRING1\" TEXT," + // 12: extString1
                "\"EXT_STRING2\" TEXT," + // 13: extString2
                "\"EXT_STRING3\" TEXT," + // 14: extString3
                "\"EXT_DATA1\" BLOB," + // 15: extData1
                "\"EXT_DATA2\" BLOB);"); // 16: extData2
    }

    /**
     * @inheritdoc
     */
    @Override
    protected void bindValues(SQLiteStatement stmt, Group entity) {
        // Null fields are skipped rather than bound, so clearing first stops values from an
        // earlier bind of this reused statement from showing up in those columns.
        stmt.clearBindings();

        // Slot 1 is column 0, the primary key, and it is bound without a null check because the
        // column is NOT NULL.
        stmt.bindString(1, entity.getGroupId());

        // Each following field is fetched once and bound only when non-null, at its column
        // position plus one. For example, getName fills slot 2, which is column 1 (UIN).
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }

        // This Long goes to slot 3, column 2 (LAST_MESSAGE_TIME), the only column that readEntity
        // reads with getLong.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(3, id);
        }

        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(4, description);
        }

        Integer memberCount = entity.getMemberCount();
        if (memberCount != null) {
            stmt.bindLong(5, memberCount);
        }

        String icon = entity.getIcon();
        if (icon != null) {
            stmt.bindString(6, icon);
        }

        // Integer values are unboxed and widened to long by bindLong; this one lands in slot 7,
        // column 6 (TYPE).
        Integer level = entity.getLevel();
        if (level != null) {
            stmt.bindLong(7, level);
        }

        Integer status = entity.getStatus();
        if (status != null) {
            stmt.bindLong(8, status);
        }

        String notice = entity.getNotice();
        if (notice != null) {
            stmt.bindString(9, notice);
        }

        Integer maxMembers = entity.getMaxMembers();
        if (maxMembers != null) {
            stmt.bindLong(10, maxMembers);
        }

        Integer type = entity.getType();
        if (type != null) {
            stmt.bindLong(11, type);
        }

        Integer flags = entity.getFlags();
        if (flags != null) {
            stmt.bindLong(12, flags);
        }

        String introduction = entity.getIntroduction();
        if (introduction != null) {
            stmt.bindString(13, introduction);
        }

        String location = entity.getLocation();
        if (location != null) {
            stmt.bindString(14, location);
        }

        String extra = entity.getExtra();
        if (extra != null) {
            stmt.bindString(15, extra);
        }

        // The byte arrays are bound as BLOBs into slots 16 and 17, which are columns 15 and 16.
        byte[] photo = entity.getPhoto();
        if (photo != null) {
            stmt.bindBlob(16, photo);
        }

        byte[] thumbnail = entity.getThumbnail();
        if (thumbnail != null) {
            stmt.bindBlob(17, thumbnail);
        }
    }

    @Override
    protected void attachEntity(Group entity) {
        super.attachEntity(entity);
        // Called after the base class attaches the entity, so the entity holds the same session as
        // this DAO.
        entity.setSession(daoSession);
    }

    /**
     * @inheritdoc
     */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is the first of this DAO's columns, so it is read at the offset itself.
        return cursor.getString(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public Group readEntity(Cursor cursor, int offset) {
        // Creates a new Group from the 17 columns in table order. Every column except the key is
        // checked with isNull first, so SQL NULL arrives as Java null.
        Group entity = new Group(
                cursor.getString(offset + 0), // groupId
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // uin
                cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // lastMessageTime
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // lastMessageFromUin
                cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // isNewMatch
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // title
                cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // type
                cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // unread
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // draft
                cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), // extInt1
                cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10), // extInt2
                cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11), // extInt3
                cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // extString1
                cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // extString2
                cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // extString3
                cursor.isNull(offset + 15) ? null : cursor.getBlob(offset + 15), // extData1
                cursor.isNull(offset + 16) ? null : cursor.getBlob(offset + 16) // extData2
        );
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, Group entity, int offset) {
        // Refills an existing Group from the same positions that the constructor path uses. Each
        // setter receives the column that bindValues wrote from the matching getter; for example,
        // offset 2 goes to setId as a Long, mirroring getId in slot 3.
        entity.setGroupId(cursor.getString(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setDescription(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setMemberCount(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setIcon(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setLevel(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setStatus(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setNotice(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setMaxMembers(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setType(cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10));
        entity.setFlags(cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11));
        entity.setIntroduction(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setLocation(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setExtra(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setPhoto(cursor.isNull(offset + 15) ? null : cursor.getBlob(offset + 15));
        entity.setThumbnail(cursor.isNull(offset + 16) ? null : cursor.getBlob(offset + 16));
    }

    /**
     * @inheritdoc
     */
    @Override
    protected String updateKeyAfterInsert(Group entity, long rowId) {
        // The key is the entity's own string group id, so the SQLite rowId is ignored and the key
        // set before the insert is returned unchanged.
        return entity.getGroupId();
    }

    /**
     * @inheritdoc
     */
    @Override
    public String getKey(Group entity) {
        // A null entity yields a null key rather than an exception.
        if (entity != null) {
            return entity.getGroupId();
        } else {
            return null;
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    protected boolean isEntityUpdateable() {
        // Returning true tells AbstractDao that Group objects can be updated in place, as the
        // second readEntity overload does.
        return true;
    }

}
