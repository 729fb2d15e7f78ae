/*
 * Maps Conversation objects to rows of the CONVERSATION table and back, keyed by the string in the
 * first column. createTable defines the 21 columns in the same order that Properties numbers them.
 * bindValues writes an entity into a statement using 1-based bind slots, each one above its column
 * position. The two readEntity methods read a cursor row back from a 0-based offset. AbstractDao
 * drives these callbacks and attaches loaded entities through attachEntity, so each entity carries
 * the DaoSession given to the constructor. queryByGroupId builds one shared parameterised query on
 * first use and runs a per-thread copy of it on each call.
 */
package com.fendavia.meetin.db.generated;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;
import de.greenrobot.dao.query.Query;
import de.greenrobot.dao.query.QueryBuilder;

import java.util.List;

/** 
 * DAO for table "CONVERSATION".
*/
public class ConversationDao extends AbstractDao<Conversation, String> {

    /**
     * Name of the table that createTable creates, so other code can refer to it without repeating
     * the literal.
     */
    public static final String TABLENAME = "CONVERSATION";

    /**
     * Properties of entity Conversation.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column position in createTable and the cursor offset in
         * readEntity. The boolean marks the primary key, and only MessageId has it.
         */
        public final static Property MessageId      = new Property(0, String.class, "messageId", true, "MESSAGE_ID");
        public final static Property FromUin        = new Property(1, String.class, "fromUin", false, "FROM_UIN");
        public final static Property ToUin          = new Property(2, String.class, "toUin", false, "TO_UIN");
        /**
         * Positions 3, 19 and 20 are byte[] and stored as BLOB. Of the numeric columns, positions
         * 7 and 11 are Long and the rest are Integer, which matches the getLong and getInt calls
         * in readEntity.
         */
        public final static Property Content        = new Property(3, byte[].class, "content", false, "CONTENT");
        public final static Property PicWidth       = new Property(4, Integer.class, "picWidth", false, "PIC_WIDTH");
        public final static Property PicHeight      = new Property(5, Integer.class, "picHeight", false, "PIC_HEIGHT");
        public final static Property Status         = new Property(6, Integer.class, "status", false, "STATUS");
        public final static Property Time           = new Property(7, Long.class, "time", false, "TIME");
        public final static Property Type           = new Property(8, Integer.class, "type", false, "TYPE");
        public final static Property Readed         = new Property(9, Integer.class, "readed", false, "READED");
        public final static Property UploadProgress = new Property(10, Integer.class, "uploadProgress", false, "UPLOAD_PROGRESS");
        public final static Property LocalSortId    = new Property(11, Long.class, "localSortId", false, "LOCAL_SORT_ID");
        /**
         * Position 12 is the column that queryByGroupId filters on.
         */
        public final static Property GroupId        = new Property(12, String.class, "groupId", false, "GROUP_ID");
        public final static Property ExtInt1        = new Property(13, Integer.class, "extInt1", false, "EXT_INT1");
        public final static Property ExtInt2        = new Property(14, Integer.class, "extInt2", false, "EXT_INT2");
        public final static Property ExtInt3        = new Property(15, Integer.class, "extInt3", false, "EXT_INT3");
        public final static Property ExtString1     = new Property(16, String.class, "extString1", false, "EXT_STRING1");
        public final static Property ExtString2     = new Property(17, String.class, "extString2", false, "EXT_STRING2");
        public final static Property ExtString3     = new Property(18, String.class, "extString3", false, "EXT_STRING3");
        public final static Property ExtData1      = new Property(19, byte[].class, "extData1", false, "EXT_DATA1");
        public final static Property ExtData2      = new Property(20, byte[].class, "extData2", false, "EXT_DATA2");

    }

    /**
     * Kept so that attachEntity can hand this session to each entity the DAO attaches.
     */
    private DaoSession daoSession;

    /**
     * Built on the first call to queryByGroupId and reused afterwards; the null check and the
     * assignment run while synchronized on this DAO.
     */
    private Query<Conversation> groupIdQuery;

    /**
     * Passes both arguments to AbstractDao and also stores the session for attachEntity.
     */
    public ConversationDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS "CONVERSATION"
        // (...), which leaves an existing table untouched; with false, an existing table makes
        // execSQL fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The column order here must match the Property positions and the cursor offsets in both
        // readEntity methods. MESSAGE_ID is the only column declared NOT NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"CONVERSATION\" (" +
                "\"MESSAGE_ID\" TEXT PRIMARY KEY NOT NULL UNIQUE ," + // 0: messageId
                "\"FROM_UIN\" TEXT," + // 1: fromUin
                "\"TO_UIN\" TEXT," + // 2: toUin
                "\"CONTENT\" BLOB," + // 3: content
                "\"PIC_WIDTH\" INTEGER," + // 4: picWidth
                "\"PIC_HEIGHT\" INTEGER," + // 5: picHeight
                "\"STATUS\" INTEGER," + // 6: status
                "\"TIME\" INTEGER," + // 7: time
                "\"TYPE\" INTEGER," + // 8: type
                "\"READED\" INTEGER," + // 9: readed
                "\"UPLOAD_PROGRESS\" INTEGER," + // 10: uploadProgress
                "\"LOCAL_SORT_ID\" INTEGER," + // 11: localSortId
                "\"GROUP_ID\" TEXT," + // 12: groupId
                "\"EXT_INT1\" INTEGER," + // 13: extInt1
                "\"EXT_INT2\" INTEGER," + // 14: extInt2
                "\"EXT_INT3\" INTEGER," + // 15: extInt3
                "\"EXT_STRING1\" TEXT," + // 16: extString1
                "\"EXT_STRING2\" TEXT," + // 17: extString2
                "\"EXT_STRING3\" TEXT," + // 18: extString3
                "\"EXT_DATA1\" BLOB," + // 19: extData1
                "\"EXT_DATA2\" BLOB);"); // 20: extData2
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, Conversation entity) {
        // Null fields are skipped below rather than bound, so clearing first makes them NULL
        // instead of leaving values bound for a previous entity on this reused statement.
        stmt.clearBindings();
 
        // Bind slots are 1-based, so slot 1 is column 0 (MESSAGE_ID). The key is bound without a
        // null check because that column is the NOT NULL primary key.
        stmt.bindString(1, entity.getSenderUin());
 
        // Each optional field below is fetched once, skipped when null, and otherwise bound at its
        // column position plus one. For example, getPeerUin fills slot 2, which is column 1
        // (FROM_UIN).
        String peerUin = entity.getPeerUin();
        if (peerUin != null) {
            stmt.bindString(2, peerUin);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(3, content);
        }
 
        // The byte array is bound as a BLOB into slot 4, column 3 (CONTENT), which readEntity
        // reads back with getBlob.
        byte[] contentBytes = entity.getContentBytes();
        if (contentBytes != null) {
            stmt.bindBlob(4, contentBytes);
        }
 
        // bindLong takes a long, so each Integer here is unboxed and widened before being stored
        // in its INTEGER column.
        Integer headMedia = entity.getMsgType();
        if (headMedia != null) {
            stmt.bindLong(5, headMedia);
        }
 
        Integer headType = entity.getSubType();
        if (headType != null) {
            stmt.bindLong(6, headType);
        }
 
        Integer msgUid = entity.getSendStatus();
        if (msgUid != null) {
            stmt.bindLong(7, msgUid);
        }
 
        // getMsgTime is already a Long and goes to slot 8, column 7 (TIME), which readEntity reads
        // with getLong.
        Long fontSize = entity.getMsgTime();
        if (fontSize != null) {
            stmt.bindLong(8, fontSize);
        }
 
        Integer contentType = entity.getReadState();
        if (contentType != null) {
            stmt.bindLong(9, contentType);
        }
 
        Integer isReaded = entity.getDirection();
        if (isReaded != null) {
            stmt.bindLong(10, isReaded);
        }
 
        Integer needUpload = entity.getFlagBits();
        if (needUpload != null) {
            stmt.bindLong(11, needUpload);
        }
 
        Long localSortId = entity.getSeq();
        if (localSortId != null) {
            stmt.bindLong(12, localSortId);
        }
 
        // Slot 13 is column 12, GROUP_ID, the column that queryByGroupId matches against.
        String groupId = entity.getExtra();
        if (groupId != null) {
            stmt.bindString(13, groupId);
        }
 
        Integer extInt1 = entity.getExtInt1();
        if (extInt1 != null) {
            stmt.bindLong(14, extInt1);
        }
 
        Integer extInt2 = entity.getExtInt2();
        if (extInt2 != null) {
            stmt.bindLong(15, extInt2);
        }
 
        Integer extInt3 = entity.getExtInt3();
        if (extInt3 != null) {
            stmt.bindLong(16, extInt3);
        }
 
        String extString1 = entity.getExtString1();
        if (extString1 != null) {
            stmt.bindString(17, extString1);
        }
 
        String extString2 = entity.getExtString2();
        if (extString2 != null) {
            stmt.bindString(18, extString2);
        }
 
        String extString3 = entity.getExtString3();
        if (extString3 != null) {
            stmt.bindString(19, extString3);
        }
 
        // The last two slots, 20 and 21, take the byte arrays for columns 19 and 20, the final
        // columns of the table.
        byte[] extData1 = entity.getExtData1();
        if (extData1 != null) {
            stmt.bindBlob(20, extData1);
        }
 
        byte[] extData2 = entity.getExtData2();
        if (extData2 != null) {
            stmt.bindBlob(21, extData2);
        }
    }

    @Override
    protected void attachEntity(Conversation entity) {
        super.attachEntity(entity);
        // Runs after the base class has attached the entity, so the entity receives the same
        // DaoSession this DAO was constructed with.
        entity.setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is in the first column of this DAO's row, so it is read at the offset itself; a
        // non-zero offset lets these columns start later in the cursor.
        return cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Conversation readEntity(Cursor cursor, int offset) {
        // Builds a new entity from the 21 columns in table order. The key is read directly, and
        // every other column is checked with isNull first, so SQL NULL becomes Java null instead
        // of relying on what getInt or getLong return for NULL.
        Conversation entity = new Conversation(
            cursor.getString(offset + 0), // messageId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // fromUin
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // toUin
            cursor.isNull(offset + 3) ? null : cursor.getBlob(offset + 3), // content
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // picWidth
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // picHeight
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // status
            cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7), // time
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // type
            cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), // readed
            cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10), // uploadProgress
            cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11), // localSortId
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // groupId
            cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13), // extInt1
            cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14), // extInt2
            cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15), // extInt3
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // extString1
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // extString2
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // extString3
            cursor.isNull(offset + 19) ? null : cursor.getBlob(offset + 19), // extData1
            cursor.isNull(offset + 20) ? null : cursor.getBlob(offset + 20) // extData2
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Conversation entity, int offset) {
        // Refills an existing entity instead of creating one, using the same positions as the
        // constructor path. Offset 2 goes to setContent as a String and offset 3 to
        // setContentBytes as a byte array, mirroring slots 3 and 4 in bindValues.
        entity.setSenderUin(cursor.getString(offset + 0));
        entity.setPeerUin(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setContent(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setContentBytes(cursor.isNull(offset + 3) ? null : cursor.getBlob(offset + 3));
        entity.setMsgType(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setSubType(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setSendStatus(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setMsgTime(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
        entity.setReadState(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setDirection(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setFlagBits(cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10));
        entity.setSeq(cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11));
        entity.setExtra(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setExtInt1(cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13));
        entity.setExtInt2(cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14));
        entity.setExtInt3(cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15));
        entity.setExtString1(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setExtString2(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setExtString3(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setExtData1(cursor.isNull(offset + 19) ? null : cursor.getBlob(offset + 19));
        entity.setExtData2(cursor.isNull(offset + 20) ? null : cursor.getBlob(offset + 20));
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(Conversation entity, long rowId) {
        // The key is the entity's own string, not something derived from the SQLite rowId, so
        // rowId is ignored and the key set before the insert is returned.
        return entity.getSenderUin();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(Conversation entity) {
        // Returns null for a null entity instead of throwing; otherwise it returns the same value
        // that bindValues writes into slot 1.
        if(entity != null) {
            return entity.getSenderUin();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true tells AbstractDao that Conversation objects can be updated in place, as
        // the second readEntity overload does.
        return true;
    }
    
    /** Lists the conversations whose GROUP_ID equals the given group id. */
    public List<Conversation> queryByGroupId(String groupId) {
        // Synchronizing on this DAO makes the lazy build happen once, even when several threads
        // make their first call at the same time.
        synchronized (this) {
            if (groupIdQuery == null) {
                QueryBuilder<Conversation> queryBuilder = queryBuilder();
                // eq(null) only reserves parameter 0 in the WHERE clause; the actual group id is
                // supplied on each call through setParameter.
                queryBuilder.where(Properties.GroupId.eq(null));
                groupIdQuery = queryBuilder.build();
            }
        }
        // forCurrentThread returns a Query instance tied to the calling thread, so setting
        // parameter 0 here does not change the value another thread's query is using.
        Query<Conversation> query = groupIdQuery.forCurrentThread();
        query.setParameter(0, groupId);
        // Runs the query and loads every matching row as an entity; when no row matches, the list
        // is empty.
        return query.list();
    }

}
