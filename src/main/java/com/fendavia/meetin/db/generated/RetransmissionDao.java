/*
 * Maps CachedItem objects to the RETRANSMISSION table with a Long key. bindValues copies entity
 * getters into 1-based statement slots, and both readEntity forms read the same ten columns back
 * from cursor position offset plus ordinal. createTable, Properties, bindValues and readEntity
 * must therefore keep one column order. The generic column names map onto differently named entity
 * accessors: CATEGORY to getType/setType, EXT_INT1 to getWidth and EXT_DATA2 to getThumbData, for
 * example. SQLite assigns the key on insert, and it is written back into the entity.
 */
package com.fendavia.meetin.db.generated;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

public class RetransmissionDao extends AbstractDao<CachedItem, Long> {

    /**
     * Must match the table name written in createTable.
     */
    public static final String TABLENAME = "RETRANSMISSION";

    /**
     * Properties of entity CachedItem.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The ordinals must equal the column positions in createTable and the cursor offsets in
         * readEntity. Only Id is flagged as primary key, and its column name is "_id" rather
         * than "ID".
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Category = new Property(1, Integer.class, "category", false, "CATEGORY");
        /**
         * A Boolean stored in an INTEGER column as 1 or 0.
         */
        public final static Property NeedCover = new Property(2, Boolean.class, "needCover", false, "NEED_COVER");
        public final static Property Body = new Property(3, byte[].class, "body", false, "BODY");
        public final static Property ExtInt1 = new Property(4, Integer.class, "extInt1", false, "EXT_INT1");
        public final static Property ExtInt2 = new Property(5, Integer.class, "extInt2", false, "EXT_INT2");
        public final static Property ExtString1 = new Property(6, String.class, "extString1", false, "EXT_STRING1");
        public final static Property ExtString2 = new Property(7, String.class, "extString2", false, "EXT_STRING2");
        public final static Property ExtData1 = new Property(8, byte[].class, "extData1", false, "EXT_DATA1");
        public final static Property ExtData2 = new Property(9, byte[].class, "extData2", false, "EXT_DATA2");
    }


    public RetransmissionDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // "_id" INTEGER PRIMARY KEY makes the column an alias of SQLite's rowid, so an insert with
        // no id bound gets a fresh id.
        db.execSQL("CREATE TABLE " + constraint + "\"RETRANSMISSION\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"CATEGORY\" INTEGER," + // 1: category
                "\"NEED_COVER\" INTEGER," + // 2: needCover
                "\"BODY\" BLOB," + // 3: body
                "\"EXT_INT1\" INTEGER," + // 4: extInt1
                "\"EXT_INT2\" INTEGER," + // 5: extInt2
                "\"EXT_STRING1\" TEXT," + // 6: extString1
                "\"EXT_STRING2\" TEXT," + // 7: extString2
                "\"EXT_DATA1\" BLOB," + // 8: extData1
                "\"EXT_DATA2\" BLOB);"); // 9: extData2
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, CachedItem entity) {
        // Clearing first keeps a reused statement from carrying the previous entity's values into
        // slots this entity leaves null; those slots bind as NULL.
        stmt.clearBindings();
 
        Long id = entity.getRowId();
        if (id != null) {
            // Statement slots are 1-based, so ordinal 0 binds to slot 1 and every later column to
            // its ordinal plus one.
            stmt.bindLong(1, id);
        }
 
        Integer category = entity.getType();
        if (category != null) {
            stmt.bindLong(2, category);
        }
 
        Boolean needCover = entity.getFlag();
        if (needCover != null) {
            // true is written as 1 and false as 0; null leaves the column NULL.
            stmt.bindLong(3, needCover ? 1L: 0L);
        }
 
        byte[] body = entity.getData();
        if (body != null) {
            stmt.bindBlob(4, body);
        }
 
        Integer extInt1 = entity.getWidth();
        if (extInt1 != null) {
            stmt.bindLong(5, extInt1);
        }
 
        Integer extInt2 = entity.getHeight();
        if (extInt2 != null) {
            stmt.bindLong(6, extInt2);
        }
 
        String extString1 = entity.getUrl();
        if (extString1 != null) {
            stmt.bindString(7, extString1);
        }
 
        String extString2 = entity.getTitle();
        if (extString2 != null) {
            stmt.bindString(8, extString2);
        }
 
        byte[] extData1 = entity.getThumb();
        if (extData1 != null) {
            stmt.bindBlob(9, extData1);
        }
 
        byte[] extData2 = entity.getThumbData();
        if (extData2 != null) {
            stmt.bindBlob(10, extData2);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the id column at offset and returns null for a NULL id.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public CachedItem readEntity(Cursor cursor, int offset) {
        // Builds a new entity from the ten columns starting at offset. Any NULL column becomes
        // null, so absent values stay distinct from 0 or false.
        CachedItem entity = new CachedItem(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // category
            cursor.isNull(offset + 2) ? null : cursor.getShort(offset + 2) != 0, // needCover
            cursor.isNull(offset + 3) ? null : cursor.getBlob(offset + 3), // body
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // extInt1
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // extInt2
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // extString1
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // extString2
            cursor.isNull(offset + 8) ? null : cursor.getBlob(offset + 8), // extData1
            cursor.isNull(offset + 9) ? null : cursor.getBlob(offset + 9) // extData2
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, CachedItem entity, int offset) {
        // Overwrites every field of the given entity, nulls included, so nothing from its earlier
        // state survives.
        entity.setRowId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setType(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setFlag(cursor.isNull(offset + 2) ? null : cursor.getShort(offset + 2) != 0);
        entity.setData(cursor.isNull(offset + 3) ? null : cursor.getBlob(offset + 3));
        entity.setWidth(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setHeight(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setUrl(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setTitle(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setThumb(cursor.isNull(offset + 8) ? null : cursor.getBlob(offset + 8));
        entity.setThumbData(cursor.isNull(offset + 9) ? null : cursor.getBlob(offset + 9));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(CachedItem entity, long rowId) {
        // Writing the new rowid back lets later update or delete calls find the row. For example,
        // an insert returning rowId 42 leaves getRowId() at 42.
        entity.setRowId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(CachedItem entity) {
        if(entity != null) {
            // Null for a null entity, or for an entity whose rowId is not yet set.
            return entity.getRowId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Marks CachedItem as updatable for AbstractDao, which then relies on the in-place
        // readEntity above.
        return true;
    }
    
}
