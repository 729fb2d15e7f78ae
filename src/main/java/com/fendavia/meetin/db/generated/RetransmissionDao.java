package com.fendavia.meetin.db.generated;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * Maps CachedItem rows of the RETRANSMISSION table. The Long id lives in the "_id" column.
 */
public class RetransmissionDao extends AbstractDao<CachedItem, Long> {

    public static final String TABLENAME = "RETRANSMISSION";


    public RetransmissionDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true, an existing table is left as it is. With false, CREATE TABLE
        // fails if the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here fixes both the 1-based bind indexes in bindValues and the 0-based
        // cursor offsets in readEntity. For example, BODY is bind index 4 and cursor offset 3.
        // Reordering columns means changing all three places.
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
        // Null fields are skipped, not bound. Clearing first makes them go in as NULL instead of
        // keeping a value bound for a previous entity.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // A null id leaves _id as NULL. SQLite then assigns the rowid on insert, because an
            // INTEGER PRIMARY KEY column is the rowid.
            stmt.bindLong(1, id);
        }
 
        Integer category = entity.getCategory();
        if (category != null) {
            stmt.bindLong(2, category);
        }
 
        Boolean needCover = entity.getNeedCover();
        if (needCover != null) {
            // Stored as 1 or 0. The read side treats any non-zero value as true.
            stmt.bindLong(3, needCover ? 1L: 0L);
        }
 
        byte[] body = entity.getBody();
        if (body != null) {
            stmt.bindBlob(4, body);
        }
 
        Integer extInt1 = entity.getExtInt1();
        if (extInt1 != null) {
            stmt.bindLong(5, extInt1);
        }
 
        Integer extInt2 = entity.getExtInt2();
        if (extInt2 != null) {
            stmt.bindLong(6, extInt2);
        }
 
        String extString1 = entity.getExtString1();
        if (extString1 != null) {
            stmt.bindString(7, extString1);
        }
 
        String extString2 = entity.getExtString2();
        if (extString2 != null) {
            stmt.bindString(8, extString2);
        }
 
        byte[] extData1 = entity.getExtData1();
        if (extData1 != null) {
            stmt.bindBlob(9, extData1);
        }
 
        byte[] extData2 = entity.getExtData2();
        if (extData2 != null) {
            stmt.bindBlob(10, extData2);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Returns null when _id is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public CachedItem readEntity(Cursor cursor, int offset) {
        // offset is the index of this entity's first column, so the row can be read from a cursor
        // whose columns start later.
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
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCategory(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setNeedCover(cursor.isNull(offset + 2) ? null : cursor.getShort(offset + 2) != 0);
        entity.setBody(cursor.isNull(offset + 3) ? null : cursor.getBlob(offset + 3));
        entity.setExtInt1(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setExtInt2(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setExtString1(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setExtString2(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setExtData1(cursor.isNull(offset + 8) ? null : cursor.getBlob(offset + 8));
        entity.setExtData2(cursor.isNull(offset + 9) ? null : cursor.getBlob(offset + 9));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(CachedItem entity, long rowId) {
        // _id is the rowid, so the new rowid becomes the entity's id.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(CachedItem entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Lets the library refresh an existing instance in place through readEntity(cursor,
        // entity, offset).
        return true;
    }
    
}
