/*
 * Maps RealStuff entities to the REAL_STUFF table for greenDAO's AbstractDao. createTable defines
 * 14 columns, Properties gives each one an ordinal and a column name, and bindValues writes an
 * entity to statement positions 1 to 14. The two readEntity methods read the same columns back at
 * cursor offset+0 to offset+13. The column order in these four places must agree, or values land
 * in the wrong fields. attachEntity binds the session so loaded items can reach their speaker, and
 * _queryUserProfile_RelatedItems lists the items of one speaker through a lazily built, shared
 * query.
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
 * DAO for table "REAL_STUFF".
*/
public class RealStuffDao extends AbstractDao<RealStuff, String> {

    /**
     * Must match the table name used in createTable's SQL.
     */
    public static final String TABLENAME = "REAL_STUFF";

    /**
     * Properties of entity RealStuff.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Arguments are ordinal, Java type, entity property name, primary-key flag and column
         * name; the ordinal must equal the column's position in createTable and its cursor offset
         * in readEntity.
         */
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        /**
         * Property names and column names differ here (count to SORT_ID, level to PAGE_INDEX), so
         * queries should go through these Property objects rather than hand-written column names.
         */
        public final static Property SortId = new Property(1, Integer.class, "count", false, "SORT_ID");
        public final static Property PageIndex = new Property(2, Integer.class, "level", false, "PAGE_INDEX");
        public final static Property SpeakerUin = new Property(3, String.class, "speakerUin", false, "SPEAKER_UIN");
        public final static Property Title = new Property(4, String.class, "title", false, "TITLE");
        public final static Property Content = new Property(5, String.class, "content", false, "CONTENT");
        public final static Property Address = new Property(6, String.class, "address", false, "ADDRESS");
        public final static Property Pic = new Property(7, String.class, "pic", false, "PIC");
        public final static Property Cover = new Property(8, String.class, "cover", false, "COVER");
        public final static Property Url = new Property(9, String.class, "url", false, "URL");
        public final static Property Extra = new Property(10, String.class, "extra", false, "EXTRA");
        /**
         * The entity field order is stored in column ORDER_NUM.
         */
        public final static Property OrderNum = new Property(11, Integer.class, "order", false, "ORDER_NUM");
        /**
         * Dates are kept as INTEGER epoch milliseconds: bindValues writes getTime() and readEntity
         * wraps the long in a new Date.
         */
        public final static Property StartTime = new Property(12, java.util.Date.class, "startTime", false, "START_TIME");
        public final static Property EndTime = new Property(13, java.util.Date.class, "endTime", false, "END_TIME");
    };

    /**
     * Kept so attachEntity can hand the session to each entity it attaches.
     */
    private DaoSession daoSession;

    /**
     * Built on first use in _queryUserProfile_RelatedItems and then shared by all threads. Only its
     * per-thread copies take parameters.
     */
    private Query<RealStuff> userProfile_RelatedItemsQuery;

    /**
     * The session goes to the superclass and is also kept here for attachEntity.
     */
    public RealStuffDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the SQL reads CREATE TABLE IF NOT EXISTS "REAL_STUFF" (...); with
        // false, SQLite raises an error if the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // This column order fixes the Property ordinals, the bind positions and the cursor offsets
        // used below.
        db.execSQL("CREATE TABLE " + constraint + "\"REAL_STUFF\" (" +
                "\"ID\" TEXT PRIMARY KEY NOT NULL UNIQUE," + // 0: id
                "\"SORT_ID\" INTEGER," + // 1: count
                "\"PAGE_INDEX\" INTEGER," + // 2: level
                "\"SPEAKER_UIN\" TEXT," + // 3: speakerUin
                "\"TITLE\" TEXT," + // 4: title
                "\"CONTENT\" TEXT," + // 5: content
                "\"ADDRESS\" TEXT," + // 6: address
                "\"PIC\" TEXT," + // 7: pic
                "\"COVER\" TEXT," + // 8: cover
                "\"URL\" TEXT," + // 9: url
                "\"EXTRA\" TEXT," + // 10: extra
                "\"ORDER_NUM\" INTEGER," + // 11: order
                "\"START_TIME\" INTEGER," + // 12: startTime
                "\"END_TIME\" INTEGER);"); // 13: endTime
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, RealStuff entity) {
        // Bindings stay on a statement until cleared, and null fields below are skipped rather
        // than bound. Without this, a null field would keep the previous entity's value instead of
        // being stored as NULL.
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            // Bind positions are 1-based, one more than the Property ordinal: id has ordinal 0 and
            // binds at 1.
            stmt.bindString(1, id);
        }
 
        Integer count = entity.getCount();
        if (count != null) {
            // The Integer is widened to long for bindLong, which suits SQLite's INTEGER column.
            stmt.bindLong(2, count);
        }
 
        Integer level = entity.getLevel();
        if (level != null) {
            stmt.bindLong(3, level);
        }
 
        String speakerUin = entity.getSpeakerUin();
        if (speakerUin != null) {
            stmt.bindString(4, speakerUin);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(5, title);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(6, content);
        }
 
        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(7, address);
        }
 
        String pic = entity.getPic();
        if (pic != null) {
            stmt.bindString(8, pic);
        }
 
        String cover = entity.getCover();
        if (cover != null) {
            stmt.bindString(9, cover);
        }
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(10, url);
        }
 
        String extra = entity.getExtra();
        if (extra != null) {
            stmt.bindString(11, extra);
        }
 
        Integer order = entity.getOrder();
        if (order != null) {
            stmt.bindLong(12, order);
        }
 
        java.util.Date startTime = entity.getStartTime();
        if (startTime != null) {
            // The Date is stored as epoch milliseconds; readEntity rebuilds it from the same long.
            stmt.bindLong(13, startTime.getTime());
        }
 
        java.util.Date endTime = entity.getEndTime();
        if (endTime != null) {
            stmt.bindLong(14, endTime.getTime());
        }
    }

    @Override
    protected void attachEntity(RealStuff entity) {
        super.attachEntity(entity);
        // Binding the session here lets getSpeaker and getProfile work on entities the DAO
        // attaches.
        entity.setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is the first column; offset lets a cursor carry other columns before this
        // entity's own.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public RealStuff readEntity(Cursor cursor, int offset) {
        // Every column is null-checked first, because Cursor.getInt and getLong return 0 for SQL
        // NULL; the check keeps NULL as null rather than 0.
        RealStuff entity = new RealStuff( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // count
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // level
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // speakerUin
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // title
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // content
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // address
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // pic
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // cover
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // url
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // extra
            cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11), // order
            cursor.isNull(offset + 12) ? null : new java.util.Date(cursor.getLong(offset + 12)), // startTime
            cursor.isNull(offset + 13) ? null : new java.util.Date(cursor.getLong(offset + 13)) // endTime
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, RealStuff entity, int offset) {
        // Refills an existing instance in place, using the same offsets as the constructor form
        // above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setCount(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setLevel(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setSpeakerUin(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setTitle(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setContent(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setAddress(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setPic(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setCover(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setUrl(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setExtra(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setOrder(cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11));
        entity.setStartTime(cursor.isNull(offset + 12) ? null : new java.util.Date(cursor.getLong(offset + 12)));
        entity.setEndTime(cursor.isNull(offset + 13) ? null : new java.util.Date(cursor.getLong(offset + 13)));
     }

    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(RealStuff entity, long rowId) {
        // The key is the entity's own string id; rowId is not used, so an entity inserted without
        // an id keeps a null key.
        return entity.getId();
    }

    /** @inheritdoc */
    @Override
    public String getKey(RealStuff entity) {
        // A null entity yields a null key instead of a NullPointerException.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true lets AbstractDao run update operations for this entity.
        return true;
    }

    /** Internal query to resolve the "relatedItems" to-many relationship of UserProfile. */
    public List<RealStuff> _queryUserProfile_RelatedItems(String speakerUin) {
        // Locking the DAO makes concurrent first callers build just one Query; later callers only
        // read the built field.
        synchronized (this) {
            if (userProfile_RelatedItemsQuery == null) {
                QueryBuilder<RealStuff> queryBuilder = queryBuilder();
                // eq(null) sets up a placeholder parameter that each call fills in with
                // setParameter before running.
                queryBuilder.where(Properties.SpeakerUin.eq(null));
                userProfile_RelatedItemsQuery = queryBuilder.build();
            }
        }
        // The per-thread copy means setting the parameter cannot race with another thread running
        // the same query.
        Query<RealStuff> query = userProfile_RelatedItemsQuery.forCurrentThread();
        // Index 0 is the only parameter, the speakerUin placeholder from the where clause.
        query.setParameter(0, speakerUin);
        // Runs the query now and returns every item with that speakerUin; no match gives an empty
        // list.
        return query.list();
    }

}
