/*
 * Maps Contact entities to the CONTACT SQLite table through greenDAO, using the uin string as the
 * key. bindValues writes an entity into a prepared statement, and the two readEntity methods build
 * a new entity or refill an existing one from a cursor at an offset. attachEntity links each
 * attached entity to the DaoSession. The column names differ from the accessors used with them:
 * RELATIONSHIP_STATUS holds getState and MATCHED_DATE holds getTime as epoch milliseconds.
 * MATCHED_MEETING_ID holds getLocalId, EXT_INT1 to 3 hold getCount, getRank and getScore,
 * EXT_STRING1 to 3 hold getNick, getRemark and getAlias, and EXT_DATA1 and 2 hold getThumbnail and
 * getAvatar.
 */
package com.fendavia.meetin.db.generated;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Date;

/** 
 * DAO for table CONTACT.
*/
public class ContactDao extends AbstractDao<Contact, String> {

    /**
     * createTable writes this same name directly into its SQL.
     */
    public static final String TABLENAME = "CONTACT";

    /**
     * Properties of entity Contact.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Each ordinal matches the column's zero-based position; true marks uin as the primary
         * key.
         */
        public final static Property Uin = new Property(0, String.class, "uin", true, "UIN");
        public final static Property RelationshipStatus = new Property(1, Integer.class, "relationshipStatus", false, "RELATIONSHIP_STATUS");
        /**
         * Typed as Date but kept in an INTEGER column as epoch milliseconds.
         */
        public final static Property MatchedDate = new Property(2, Date.class, "matchedDate", false, "MATCHED_DATE");
        public final static Property MatchedMeetingId = new Property(3, Long.class, "matchedMeetingId", false, "MATCHED_MEETING_ID");
        public final static Property ExtInt1 = new Property(4, Integer.class, "extInt1", false, "EXT_INT1");
        public final static Property ExtInt2 = new Property(5, Integer.class, "extInt2", false, "EXT_INT2");
        public final static Property ExtInt3 = new Property(6, Integer.class, "extInt3", false, "EXT_INT3");
        public final static Property ExtString1 = new Property(7, String.class, "extString1", false, "EXT_STRING1");
        public final static Property ExtString2 = new Property(8, String.class, "extString2", false, "EXT_STRING2");
        public final static Property ExtString3 = new Property(9, String.class, "extString3", false, "EXT_STRING3");
        /**
         * The two byte-array properties map to the BLOB columns.
         */
        public final static Property ExtData1 = new Property(10, byte[].class, "extData1", false, "EXT_DATA1");
        public final static Property ExtData2 = new Property(11, byte[].class, "extData2", false, "EXT_DATA2");
    };

    /**
     * Kept so attachEntity can give it to each entity this DAO attaches.
     */
    private DaoSession daoSession;


    public ContactDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // When ifNotExists is true, the statement becomes CREATE TABLE IF NOT EXISTS and does
        // nothing on an existing table instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The column order here must stay in step with the Property ordinals, the bindValues
        // indices and the readEntity offsets.
        db.execSQL("CREATE TABLE " + constraint + "\"CONTACT\" (" + //
                "\"UIN\" TEXT PRIMARY KEY NOT NULL UNIQUE ," + // 0: uin
                "\"RELATIONSHIP_STATUS\" INTEGER," + // 1: relationshipStatus
                "\"MATCHED_DATE\" INTEGER," + // 2: matchedDate
                "\"MATCHED_MEETING_ID\" INTEGER," + // 3: matchedMeetingId
                "\"EXT_INT1\" INTEGER," + // 4: extInt1
                "\"EXT_INT2\" INTEGER," + // 5: extInt2
                "\"EXT_INT3\" INTEGER," + // 6: extInt3
                "\"EXT_STRING1\" TEXT," + // 7: extString1
                "\"EXT_STRING2\" TEXT," + // 8: extString2
                "\"EXT_STRING3\" TEXT," + // 9: extString3
                "\"EXT_DATA1\" BLOB," + // 10: extData1
                "\"EXT_DATA2\" BLOB);"); // 11: extData2
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, Contact entity) {
        // Clearing first means any field skipped below as null is bound as NULL, rather than
        // keeping a value bound earlier on this statement.
        stmt.clearBindings();
 
        // Bind indices are one-based, so ordinal 0 is parameter 1; SQLiteStatement.bindString
        // throws on null, so an entity must have a uin before it is written.
        stmt.bindString(1, entity.getUin());
 
        Integer relationshipStatus = entity.getState();
        if (relationshipStatus != null) {
            stmt.bindLong(2, relationshipStatus);
        }
 
        Date matchedDate = entity.getTime();
        if (matchedDate != null) {
            // Stored as epoch milliseconds, so a Date one second after the epoch is written as
            // 1000.
            stmt.bindLong(3, matchedDate.getTime());
        }
 
        Long matchedMeetingId = entity.getLocalId();
        if (matchedMeetingId != null) {
            stmt.bindLong(4, matchedMeetingId);
        }
 
        // Integer values are widened to long for bindLong.
        Integer extInt1 = entity.getCount();
        if (extInt1 != null) {
            stmt.bindLong(5, extInt1);
        }
 
        Integer extInt2 = entity.getRank();
        if (extInt2 != null) {
            stmt.bindLong(6, extInt2);
        }
 
        Integer extInt3 = entity.getScore();
        if (extInt3 != null) {
            stmt.bindLong(7, extInt3);
        }
 
        String extString1 = entity.getNick();
        if (extString1 != null) {
            stmt.bindString(8, extString1);
        }
 
        String extString2 = entity.getRemark();
        if (extString2 != null) {
            stmt.bindString(9, extString2);
        }
 
        String extString3 = entity.getAlias();
        if (extString3 != null) {
            stmt.bindString(10, extString3);
        }
 
        byte[] extData1 = entity.getThumbnail();
        if (extData1 != null) {
            stmt.bindBlob(11, extData1);
        }
 
        byte[] extData2 = entity.getAvatar();
        if (extData2 != null) {
            stmt.bindBlob(12, extData2);
        }
    }

    @Override
    protected void attachEntity(Contact entity) {
        // Runs the base attach first, then gives the entity the session this DAO was built with.
        super.attachEntity(entity);
        entity.setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is the uin, in the first column after offset.
        return cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Contact readEntity(Cursor cursor, int offset) {
        // Each nullable column is checked with isNull first, because getInt, getLong or getString
        // on NULL does not return a Java null; uin is read directly.
        Contact entity = new Contact( //
            cursor.getString(offset + 0), // uin
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // relationshipStatus
            cursor.isNull(offset + 2) ? null : new java.util.Date(cursor.getLong(offset + 2)), // matchedDate
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // matchedMeetingId
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // extInt1
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // extInt2
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // extInt3
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // extString1
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // extString2
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // extString3
            cursor.isNull(offset + 10) ? null : cursor.getBlob(offset + 10), // extData1
            cursor.isNull(offset + 11) ? null : cursor.getBlob(offset + 11) // extData2
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Contact entity, int offset) {
        // Refills an existing entity in place, using the same offsets as the readEntity that
        // builds a new one.
        entity.setUin(cursor.getString(offset + 0));
        entity.setState(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setTime(cursor.isNull(offset + 2) ? null : new java.util.Date(cursor.getLong(offset + 2)));
        entity.setLocalId(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setCount(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setRank(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setScore(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setNick(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setRemark(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setAlias(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setThumbnail(cursor.isNull(offset + 10) ? null : cursor.getBlob(offset + 10));
        entity.setAvatar(cursor.isNull(offset + 11) ? null : cursor.getBlob(offset + 11));
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(Contact entity, long rowId) {
        // The row id from the insert is ignored, because the key is the uin string the entity
        // already holds.
        return entity.getUin();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(Contact entity) {
        // Returns null for a null entity instead of throwing.
        if(entity != null) {
            return entity.getUin();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // True tells greenDAO that Contact rows may be updated through this DAO.
        return true;
    }
    
}
