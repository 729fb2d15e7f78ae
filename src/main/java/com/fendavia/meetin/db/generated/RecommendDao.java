/*
 * Stores Recommend entities in the RECOMMEND SQLite table through greenDAO's AbstractDao.
 * bindValues writes the seven fields into a statement in column order. Both readEntity methods
 * read them back from a cursor at the same positions, shifted by an offset. So the Properties
 * ordinals, the CREATE TABLE column order, the bind indexes and the cursor offsets must all agree.
 * Inserted rows get their key back through updateKeyAfterInsert, and attachEntity gives entities
 * the DaoSession passed to the constructor.
 */
package com.fendavia.meetin.db.generated;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.fendavia.meetin.recommend.RecommendStatus;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "RECOMMEND".
*/
public class RecommendDao extends AbstractDao<Recommend, Long> {

    public static final String TABLENAME = "RECOMMEND";

    /**
     * Properties of entity Recommend.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Each Property gives the ordinal, Java type, entity field name, primary-key flag and
         * column name; the ordinal is the cursor position that readEntity uses.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * The constant names follow the columns, not the fields: Uin maps userUin, MeetingId maps
         * relatedId, Status maps recommendType, Idx maps rank and LocalSortId maps the field
         * meetingId.
         */
        public final static Property Uin = new Property(1, String.class, "userUin", false, "UIN");
        public final static Property MeetingId = new Property(2, Long.class, "relatedId", false, "MEETING_ID");
        public final static Property Status = new Property(3, Integer.class, "recommendType", false, "STATUS");
        public final static Property RecommendTime = new Property(4, java.util.Date.class, "recommendTime", false, "RECOMMEND_TIME");
        public final static Property Idx = new Property(5, Integer.class, "rank", false, "IDX");
        public final static Property LocalSortId = new Property(6, Long.class, "meetingId", false, "LOCAL_SORT_ID");
    };

    private DaoSession daoSession;

    public RecommendDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the SQL becomes CREATE TABLE IF NOT EXISTS, so running it against
        // an existing table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"RECOMMEND\" (" +
                "\"_id\" INTEGER PRIMARY KEY," + // 0: id
                "\"UIN\" TEXT," + // 1: userUin
                "\"MEETING_ID\" INTEGER," + // 2: relatedId
                "\"STATUS\" INTEGER," + // 3: recommendType
                "\"RECOMMEND_TIME\" INTEGER," + // 4: recommendTime
                "\"IDX\" INTEGER," + // 5: rank
                "\"LOCAL_SORT_ID\" INTEGER);"); // 6: meetingId
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, Recommend entity) {
        // Old bindings are cleared first, so a field left null below stays unbound and is written
        // as SQL NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Bind indexes are 1-based and follow the column order, from id at 1 to meetingId at
            // 7.
            stmt.bindLong(1, id);
        }
 
        String userUin = entity.getUserUin();
        if (userUin != null) {
            stmt.bindString(2, userUin);
        }
 
        Long relatedId = entity.getRelatedId();
        if (relatedId != null) {
            stmt.bindLong(3, relatedId);
        }
 
        RecommendStatus recommendType = entity.getRecommendType();
        if (recommendType != null) {
            // The enum is stored as its ordinal, so stored rows depend on the declaration order of
            // RecommendStatus; readEntity turns the integer back through fromIndex.
            stmt.bindLong(4, recommendType.ordinal());
        }
 
        java.util.Date recommendTime = entity.getRecommendTime();
        if (recommendTime != null) {
            // Dates are stored as epoch milliseconds and rebuilt with new Date(long) when read.
            stmt.bindLong(5, recommendTime.getTime());
        }
 
        Integer rank = entity.getRank();
        if (rank != null) {
            stmt.bindLong(6, rank);
        }
 
        Long meetingId = entity.getMeetingId();
        if (meetingId != null) {
            stmt.bindLong(7, meetingId);
        }
    }

    @Override
    protected void attachEntity(Recommend entity) {
        super.attachEntity(entity);
        entity.setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the row, and the key is its first column.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Recommend readEntity(Cursor cursor, int offset) {
        // Each column is checked with isNull so that SQL NULL becomes a null field, not the 0 that
        // getLong or getInt would return.
        Recommend entity = new Recommend( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userUin
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // relatedId
            cursor.isNull(offset + 3) ? null : RecommendStatus.fromIndex(cursor.getInt(offset + 3)), // recommendType
            cursor.isNull(offset + 4) ? null : new java.util.Date(cursor.getLong(offset + 4)), // recommendTime
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // rank
            cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6) // meetingId
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Recommend entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserUin(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setRelatedId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setRecommendType(cursor.isNull(offset + 3) ? null : RecommendStatus.fromIndex(cursor.getInt(offset + 3)));
        entity.setRecommendTime(cursor.isNull(offset + 4) ? null : new java.util.Date(cursor.getLong(offset + 4)));
        entity.setRank(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setMeetingId(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
     }

    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(Recommend entity, long rowId) {
        // _id is an INTEGER PRIMARY KEY, which SQLite uses as the rowid, so the new row id becomes
        // the entity's key.
        entity.setId(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(Recommend entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }

}
