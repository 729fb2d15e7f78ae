/*
 * Maps MeetingRecommend objects to and from the MEETING_RECOMMEND table through greenDAO, using
 * thirteen columns that bindValues writes and readKey and the two readEntity methods read in one
 * fixed order. The _id key is a nullable Long: an entity with no id is inserted with a NULL key,
 * SQLite assigns a rowid, and updateKeyAfterInsert copies it into the entity. Columns such as IDX
 * or EXT_INT1 are filled from accessors with other names, for example getPosition and getScore. No
 * converters are involved; byte arrays go straight into BLOB columns.
 */
package com.fendavia.meetin.db.generated;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "MEETING_RECOMMEND".
*/
public class MeetingRecommendDao extends AbstractDao<MeetingRecommend, Long> {

    /**
     * Must match the table name used in createTable.
     */
    public static final String TABLENAME = "MEETING_RECOMMEND";

    /**
     * Properties of entity MeetingRecommend.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals follow the column order in createTable and must equal each bind index minus one.
         * Only Id is flagged as the primary key, mapped to the _id column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Type = new Property(1, Integer.class, "type", false, "TYPE");
        /**
         * MEETING_ID holds a meeting key as a plain number; createTable declares no foreign-key
         * constraint on it.
         */
        public final static Property MeetingId = new Property(2, Long.class, "meetingId", false, "MEETING_ID");
        /**
         * Property names follow the columns, not the entity accessors. For example, LocalSortId is the
         * column the DAO fills from userUin.
         */
        public final static Property LocalSortId = new Property(3, Long.class, "localSortId", false, "LOCAL_SORT_ID");
        public final static Property Idx = new Property(4, Integer.class, "idx", false, "IDX");
        public final static Property ExtInt1 = new Property(5, Integer.class, "extInt1", false, "EXT_INT1");
        public final static Property ExtInt2 = new Property(6, Integer.class, "extInt2", false, "EXT_INT2");
        public final static Property ExtInt3 = new Property(7, Integer.class, "extInt3", false, "EXT_INT3");
        public final static Property ExtString1 = new Property(8, String.class, "extString1", false, "EXT_STRING1");
        public final static Property ExtString2 = new Property(9, String.class, "extString2", false, "EXT_STRING2");
        public final static Property ExtString3 = new Property(10, String.class, "extString3", false, "EXT_STRING3");
        public final static Property ExtData1 = new Property(11, byte[].class, "extData1", false, "EXT_DATA1");
        public final static Property ExtData2 = new Property(12, byte[].class, "extData2", false, "EXT_DATA2");
    }

    /**
     * Session passed to the constructor, handed to each entity in attachEntity.
     */
    private DaoSession daoSession;

    public MeetingRecommendDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true an existing table is left alone; with false, creating it a second
        // time fails.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is INTEGER PRIMARY KEY without NOT NULL, so inserting NULL there makes SQLite choose
        // the rowid.
        db.execSQL("CREATE TABLE " + constraint + "\"MEETING_RECOMMEND\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"TYPE\" INTEGER," + // 1: type
                "\"MEETING_ID\" INTEGER," + // 2: meetingId
                "\"LOCAL_SORT_ID\" INTEGER," + // 3: localSortId
                "\"IDX\" INTEGER," + // 4: idx
                "\"EXT_INT1\" INTEGER," + // 5: extInt1
                "\"EXT_INT2\" INTEGER," + // 6: extInt2
                "\"EXT_INT3\" INTEGER," + // 7: extInt3
                "\"EXT_STRING1\" TEXT," + // 8: extString1
                "\"EXT_STRING2\" TEXT," + // 9: extString2
                "\"EXT_STRING3\" TEXT," + // 10: extString3
                "\"EXT_DATA1\" BLOB," + // 11: extData1
                "\"EXT_DATA2\" BLOB);"); // 12: extData2
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, MeetingRecommend entity) {
        // Clearing first makes every field skipped below bind as NULL rather than keeping the
        // previous entity's value on this reused statement.
        stmt.clearBindings();
 
        // A null id is left unbound, so the insert stores NULL in _id and SQLite generates the
        // key.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Integer type = entity.getRecommendTypeId();
        if (type != null) {
            stmt.bindLong(2, type);
        }
 
        Long meetingId = entity.getMeetingId();
        if (meetingId != null) {
            stmt.bindLong(3, meetingId);
        }
 
        // LOCAL_SORT_ID, ordinal 3, is bound at index 4 from getUserUin.
        Long localSortId = entity.getUserUin();
        if (localSortId != null) {
            stmt.bindLong(4, localSortId);
        }
 
        Integer idx = entity.getPosition();
        if (idx != null) {
            stmt.bindLong(5, idx);
        }
 
        // The three EXT_INT columns are filled from getScore, getPriority and getWeight, in that
        // order.
        Integer extInt1 = entity.getScore();
        if (extInt1 != null) {
            stmt.bindLong(6, extInt1);
        }
 
        Integer extInt2 = entity.getPriority();
        if (extInt2 != null) {
            stmt.bindLong(7, extInt2);
        }
 
        Integer extInt3 = entity.getWeight();
        if (extInt3 != null) {
            stmt.bindLong(8, extInt3);
        }
 
        // EXT_STRING1 to EXT_STRING3 come from getReason, getKeyword and getExtra.
        String extString1 = entity.getReason();
        if (extString1 != null) {
            stmt.bindString(9, extString1);
        }
 
        String extString2 = entity.getKeyword();
        if (extString2 != null) {
            stmt.bindString(10, extString2);
        }
 
        String extString3 = entity.getExtra();
        if (extString3 != null) {
            stmt.bindString(11, extString3);
        }
 
        // Image bytes go into EXT_DATA1 and thumbnail bytes into EXT_DATA2 unchanged.
        byte[] extData1 = entity.getImageData();
        if (extData1 != null) {
            stmt.bindBlob(12, extData1);
        }
 
        byte[] extData2 = entity.getThumbnailData();
        if (extData2 != null) {
            stmt.bindBlob(13, extData2);
        }
    }

    @Override
    protected void attachEntity(MeetingRecommend entity) {
        // Runs the base attach first, then stores the session in the entity.
        super.attachEntity(entity);
        entity.setSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Unlike a primitive key, _id can read back as null, so the column is checked with isNull
        // before getLong.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public MeetingRecommend readEntity(Cursor cursor, int offset) {
        // Builds a new MeetingRecommend, reading ordinal n at offset + n; isNull checks keep NULL
        // columns as null instead of the 0 that getInt or getLong would give.
        MeetingRecommend entity = new MeetingRecommend(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // type
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // meetingId
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // localSortId
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // idx
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // extInt1
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // extInt2
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // extInt3
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // extString1
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // extString2
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // extString3
            cursor.isNull(offset + 11) ? null : cursor.getBlob(offset + 11), // extData1
            cursor.isNull(offset + 12) ? null : cursor.getBlob(offset + 12) // extData2
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, MeetingRecommend entity, int offset) {
        // Refreshes an existing entity in place; each field is overwritten, so NULL columns clear
        // it to null.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setRecommendTypeId(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setMeetingId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setUserUin(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setPosition(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setScore(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setPriority(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setWeight(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setReason(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setKeyword(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setExtra(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setImageData(cursor.isNull(offset + 11) ? null : cursor.getBlob(offset + 11));
        entity.setThumbnailData(cursor.isNull(offset + 12) ? null : cursor.getBlob(offset + 12));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(MeetingRecommend entity, long rowId) {
        // With a null id on insert, the rowid SQLite picked (typically one past the largest
        // existing one, so 8 after a largest of 7) becomes the entity's id here.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(MeetingRecommend entity) {
        // Returns null for a null entity; an entity that was never inserted may also yield a null
        // id.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true lets greenDAO write the generated key back into the entity after an
        // insert.
        return true;
    }
    
}
