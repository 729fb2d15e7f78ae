/*
 * Maps UserProfile objects to the USER_PROFILE table, keyed by the uin string that Contact and
 * Conversation pass to load. Two columns hold serialized objects: a Bundle2 goes through
 * BundleSerializer into USR_INFO, and a Setting goes through SettingSerializer into USR_ID; parse
 * reverses each on read. The other columns are copied as they are. Column names differ from the
 * entity accessors; OPEN_ID holds getName and EXT_STRING3 holds getEmail, for instance. Each
 * attached entity also receives this DAO's session so it can resolve its own links.
 */
package com.fendavia.meetin.db.generated;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import app.model.Bundle2;
import app.model.BundleSerializer;
import app.model.Setting;
import app.model.SettingSerializer;

public class UserProfileDao extends AbstractDao<UserProfile, String> {

    public static final String TABLENAME = "USER_PROFILE";

    /**
     * Properties of entity UserProfile.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Only Uin is flagged as primary key. Property names follow the column names (openId,
         * usrInfo, usrId), not the UserProfile getters. Ordinals must match the cursor offsets in
         * readEntity.
         */
        public final static Property Uin = new Property(0, String.class, "uin", true, "UIN");
        public final static Property OpenId = new Property(1, String.class, "openId", false, "OPEN_ID");
        /**
         * Declared as raw bytes because the column stores the serialized Bundle2, not the object
         * the entity exposes.
         */
        public final static Property UsrInfo = new Property(2, byte[].class, "usrInfo", false, "USR_INFO");
        public final static Property UsrId = new Property(3, byte[].class, "usrId", false, "USR_ID");
        public final static Property ExtInt1 = new Property(4, Integer.class, "extInt1", false, "EXT_INT1");
        public final static Property ExtInt2 = new Property(5, Integer.class, "extInt2", false, "EXT_INT2");
        public final static Property ExtInt3 = new Property(6, Integer.class, "extInt3", false, "EXT_INT3");
        public final static Property ExtString1 = new Property(7, String.class, "extString1", false, "EXT_STRING1");
        public final static Property ExtString2 = new Property(8, String.class, "extString2", false, "EXT_STRING2");
        public final static Property ExtString3 = new Property(9, String.class, "extString3", false, "EXT_STRING3");
        public final static Property ExtData1 = new Property(10, byte[].class, "extData1", false, "EXT_DATA1");
        public final static Property ExtData2 = new Property(11, byte[].class, "extData2", false, "EXT_DATA2");
    }
    /**
     * Kept for attachEntity, which hands it to every entity this DAO attaches.
     */
    private DaoSession daoSession;

    /**
     * Each converter serializes in bindValues and parses in readEntity, so the two directions must
     * agree on the byte format.
     */
    private final BundleSerializer usrInfoConverter = new BundleSerializer();
    private final SettingSerializer usrIdConverter = new SettingSerializer();
    

    public UserProfileDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }
    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // A TEXT primary key does not alias SQLite's rowid, so every insert must supply the uin;
        // NOT NULL rejects a missing one.
        db.execSQL("CREATE TABLE " + constraint + "\"USER_PROFILE\" (" +
                "\"UIN\" TEXT PRIMARY KEY NOT NULL UNIQUE ," + // 0: uin
                "\"OPEN_ID\" TEXT," + // 1: openId
                "\"USR_INFO\" BLOB," + // 2: usrInfo
                "\"USR_ID\" BLOB," + // 3: usrId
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
    protected void bindValues(SQLiteStatement stmt, UserProfile entity) {
        // Clears the previous entity's values so that nullable columns left unbound are written as
        // NULL.
        stmt.clearBindings();
 
        // Bound without a null check, so getUserId must return a non-null uin; Android's
        // bindString rejects null.
        stmt.bindString(1, entity.getUserId());
 
        // The OPEN_ID column carries the entity's name; a null name leaves it NULL.
        String openId = entity.getName();
        if (openId != null) {
            stmt.bindString(2, openId);
        }
 
        app.model.Bundle2 usrInfo = entity.getRegion();
        if (usrInfo != null) {
            // Serialized only when present. A null region leaves USR_INFO NULL, which readEntity
            // turns back into null without calling parse.
            stmt.bindBlob(3, usrInfoConverter.serialize(usrInfo));
        }
 
        app.model.Setting usrId = entity.getStatus();
        if (usrId != null) {
            stmt.bindBlob(4, usrIdConverter.serialize(usrId));
        }
 
        // The three EXT_INT columns carry age, level and score, in that order.
        Integer extInt1 = entity.getAge();
        if (extInt1 != null) {
            stmt.bindLong(5, extInt1);
        }
 
        Integer extInt2 = entity.getLevel();
        if (extInt2 != null) {
            stmt.bindLong(6, extInt2);
        }
 
        Integer extInt3 = entity.getScore();
        if (extInt3 != null) {
            stmt.bindLong(7, extInt3);
        }
 
        String extString1 = entity.getNickname();
        if (extString1 != null) {
            stmt.bindString(8, extString1);
        }
 
        String extString2 = entity.getSignature();
        if (extString2 != null) {
            stmt.bindString(9, extString2);
        }
 
        String extString3 = entity.getEmail();
        if (extString3 != null) {
            stmt.bindString(10, extString3);
        }
 
        byte[] extData1 = entity.getAvatarData();
        if (extData1 != null) {
            stmt.bindBlob(11, extData1);
        }
 
        byte[] extData2 = entity.getCoverData();
        if (extData2 != null) {
            stmt.bindBlob(12, extData2);
        }
    }

    @Override
    protected void attachEntity(UserProfile entity) {
        // The superclass attach runs first; the entity then receives the session so its own
        // relation lookups have a context.
        super.attachEntity(entity);
        entity.attachDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // No null check is needed because UIN is NOT NULL in the schema.
        return cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public UserProfile readEntity(Cursor cursor, int offset) {
        UserProfile entity = new UserProfile(
            cursor.getString(offset + 0), // uin
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // openId
            cursor.isNull(offset + 2) ? null : usrInfoConverter.parse(cursor.getBlob(offset + 2)), // usrInfo
            cursor.isNull(offset + 3) ? null : usrIdConverter.parse(cursor.getBlob(offset + 3)), // usrId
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
    public void readEntity(Cursor cursor, UserProfile entity, int offset) {
        // Refills an existing entity in place, overwriting every field, the key included, with the
        // row at offset.
        entity.setUserId(cursor.getString(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setRegion(cursor.isNull(offset + 2) ? null : usrInfoConverter.parse(cursor.getBlob(offset + 2)));
        entity.setStatus(cursor.isNull(offset + 3) ? null : usrIdConverter.parse(cursor.getBlob(offset + 3)));
        entity.setAge(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setLevel(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setScore(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setNickname(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setSignature(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setEmail(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setAvatarData(cursor.isNull(offset + 10) ? null : cursor.getBlob(offset + 10));
        entity.setCoverData(cursor.isNull(offset + 11) ? null : cursor.getBlob(offset + 11));
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(UserProfile entity, long rowId) {
        // The SQLite rowId is ignored because the key is the uin the entity already carries.
        return entity.getUserId();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(UserProfile entity) {
        if(entity != null) {
            // A null entity gives null; otherwise the key is the entity's uin.
            return entity.getUserId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Marks UserProfile as updatable for AbstractDao, which relies on the in-place readEntity.
        return true;
    }
    
}
