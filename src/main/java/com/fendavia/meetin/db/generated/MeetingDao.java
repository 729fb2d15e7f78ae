package com.fendavia.meetin.db.generated;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.internal.DaoConfig;

import app.model.DeviceInfo;
import model.DeviceInfoConverter;
import app.model.ItemList;
import model.ItemListConverter;

/** 
 * DAO for table "MEETING".
*/
public class MeetingDao extends AbstractDao<Meeting, Long> {

    /**
     * Must equal the quoted table name in createTable, since both refer to the same table.
     */
    public static final String TABLENAME = "MEETING";

    private DaoSession daoSession;

    /**
     * Converts the pos property between DeviceInfo and the POS blob. This one instance serves
     * every bind and read in this DAO.
     */
    private final DeviceInfoConverter posConverter = new DeviceInfoConverter();

    /**
     * Converts speakerList between ItemList and the SPEAKER_LIST blob, the same way pos is
     * converted.
     */
    private final ItemListConverter speakerListConverter = new ItemListConverter();

    public MeetingDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true, running this on a database that already has the table does
        // nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here fixes the cursor offsets in readEntity and the Properties ordinals.
        // Bind indexes are these positions plus one. MEETING_ID is INTEGER PRIMARY KEY, so it
        // aliases SQLite's rowid.
        db.execSQL("CREATE TABLE " + constraint + "\"MEETING\" (" +
                "\"MEETING_ID\" INTEGER PRIMARY KEY NOT NULL UNIQUE ," + // 0: meetingId
                "\"UIN\" TEXT," + // 1: uin
                "\"TITLE\" TEXT," + // 2: title
                "\"DESCRIPTION\" TEXT," + // 3: description
                "\"ATTENDANCE\" INTEGER," + // 4: attendance
                "\"LOCATION\" TEXT," + // 5: location
                "\"OFFICE\" TEXT," + // 6: office
                "\"START_TIME\" INTEGER," + // 7: startTime
                "\"END_TIME\" INTEGER," + // 8: endTime
                "\"HEADCOUNT\" INTEGER," + // 9: headcount
                "\"MASK\" INTEGER," + // 10: mask
                "\"DISTANCE\" INTEGER," + // 11: distance
                "\"PIC_URL\" TEXT," + // 12: picUrl
                "\"JOINED\" INTEGER," + // 13: joined
                "\"TICKET_TYPE\" INTEGER," + // 14: ticketType
                "\"REGISTERED\" INTEGER," + // 15: registered
                "\"POS\" BLOB," + // 16: pos
                "\"SHARE_TITLE\" TEXT," + // 17: shareTitle
                "\"SHARE_DESCRIPTION\" TEXT," + // 18: shareDescription
                "\"DETAIL_URL\" TEXT," + // 19: detailUrl
                "\"SPEAKER_LIST\" BLOB," + // 20: speakerList
                "\"OWNER_TITLE\" TEXT," + // 21: ownerTitle
                "\"EXT_INT1\" INTEGER," + // 22: extInt1
                "\"EXT_INT2\" INTEGER," + // 23: extInt2
                "\"EXT_INT3\" INTEGER," + // 24: extInt3
                "\"EXT_STRING1\" TEXT," + // 25: extString1
                "\"EXT_STRING2\" TEXT," + // 26: extString2
                "\"EXT_STRING3\" TEXT," + // 27: extString3
                "\"EXT_DATA1\" BLOB," + // 28: extData1
                "\"EXT_DATA2\" BLOB);"); // 29: extData2
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, Meeting entity) {
        // The statement may be reused across entities. Clearing sets every parameter to NULL, so a
        // null property skipped below is stored as NULL rather than keeping the previous entity's
        // value.
        stmt.clearBindings();
 
        // The key is bound unconditionally, so an insert always writes whatever id the entity
        // carries.
        stmt.bindLong(1, entity.getId());
 
        // Bind indexes are one-based and cursor offsets are zero-based. For example, uin is column
        // 1 and parameter 2, and every later field has the same shift.
        String uin = entity.getUin();
        if (uin != null) {
            stmt.bindString(2, uin);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }
 
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(4, description);
        }
 
        Integer attendance = entity.getAttendance();
        if (attendance != null) {
            stmt.bindLong(5, attendance);
        }
 
        String location = entity.getLocation();
        if (location != null) {
            stmt.bindString(6, location);
        }
 
        String office = entity.getOffice();
        if (office != null) {
            stmt.bindString(7, office);
        }
 
        // Dates are stored as epoch milliseconds, so a Date 1500 ms after the epoch is stored as
        // 1500. readEntity rebuilds it with new Date(long).
        java.util.Date startTime = entity.getStartTime();
        if (startTime != null) {
            stmt.bindLong(8, startTime.getTime());
        }
 
        java.util.Date endTime = entity.getEndTime();
        if (endTime != null) {
            stmt.bindLong(9, endTime.getTime());
        }
 
        Integer headcount = entity.getHeadcount();
        if (headcount != null) {
            stmt.bindLong(10, headcount);
        }
 
        Integer mask = entity.getMask();
        if (mask != null) {
            stmt.bindLong(11, mask);
        }
 
        Integer distance = entity.getDistance();
        if (distance != null) {
            stmt.bindLong(12, distance);
        }
 
        String picUrl = entity.getPicUrl();
        if (picUrl != null) {
            stmt.bindString(13, picUrl);
        }
 
        // Booleans are stored as 1 or 0. Reading compares with zero, so any nonzero value reads
        // back as true.
        Boolean joined = entity.getJoined();
        if (joined != null) {
            stmt.bindLong(14, joined ? 1l: 0l);
        }
 
        Integer ticketType = entity.getTicketType();
        if (ticketType != null) {
            stmt.bindLong(15, ticketType);
        }
 
        Boolean registered = entity.getRegistered();
        if (registered != null) {
            stmt.bindLong(16, registered ? 1l: 0l);
        }
 
        // The blob is whatever the converter produces. readEntity uses the same converter so the
        // bytes round-trip.
        DeviceInfo pos = entity.getPos();
        if (pos != null) {
            stmt.bindBlob(17, posConverter.convertToDatabaseValue(pos));
        }
 
        String shareTitle = entity.getShareTitle();
        if (shareTitle != null) {
            stmt.bindString(18, shareTitle);
        }
 
        String shareDescription = entity.getShareDescription();
        if (shareDescription != null) {
            stmt.bindString(19, shareDescription);
        }
 
        String detailUrl = entity.getDetailUrl();
        if (detailUrl != null) {
            stmt.bindString(20, detailUrl);
        }
 
        ItemList speakerList = entity.getSpeakerList();
        if (speakerList != null) {
            stmt.bindBlob(21, speakerListConverter.convertToDatabaseValue(speakerList));
        }
 
        String ownerTitle = entity.getOwnerTitle();
        if (ownerTitle != null) {
            stmt.bindString(22, ownerTitle);
        }
 
        Integer extInt1 = entity.getExtInt1();
        if (extInt1 != null) {
            stmt.bindLong(23, extInt1);
        }
 
        Integer extInt2 = entity.getExtInt2();
        if (extInt2 != null) {
            stmt.bindLong(24, extInt2);
        }
 
        Integer extInt3 = entity.getExtInt3();
        if (extInt3 != null) {
            stmt.bindLong(25, extInt3);
        }
 
        String extString1 = entity.getExtString1();
        if (extString1 != null) {
            stmt.bindString(26, extString1);
        }
 
        String extString2 = entity.getExtString2();
        if (extString2 != null) {
            stmt.bindString(27, extString2);
        }
 
        String extString3 = entity.getExtString3();
        if (extString3 != null) {
            stmt.bindString(28, extString3);
        }
 
        byte[] extData1 = entity.getExtData1();
        if (extData1 != null) {
            stmt.bindBlob(29, extData1);
        }
 
        byte[] extData2 = entity.getExtData2();
        if (extData2 != null) {
            stmt.bindBlob(30, extData2);
        }
    }

    /**
     * Gives the entity this DAO's session when it is attached, so the entity can reach the session
     * afterwards.
     */
    @Override
    protected void attachEntity(Meeting entity) {
        super.attachEntity(entity);
        entity.setSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // MEETING_ID is declared NOT NULL, so the key is read without a null check.
        return cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Meeting readEntity(Cursor cursor, int offset) {
        // offset is where this table's columns start in the cursor, which is nonzero when they
        // follow other columns in a joined query. Each nullable column is checked with isNull
        // first because the primitive getters cannot return null.
        Meeting entity = new Meeting(
            cursor.getLong(offset + 0), // meetingId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // uin
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // title
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // description
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // attendance
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // location
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // office
            cursor.isNull(offset + 7) ? null : new java.util.Date(cursor.getLong(offset + 7)), // startTime
            cursor.isNull(offset + 8) ? null : new java.util.Date(cursor.getLong(offset + 8)), // endTime
            cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), // headcount
            cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10), // mask
            cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11), // distance
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // picUrl
            cursor.isNull(offset + 13) ? null : cursor.getShort(offset + 13) != 0, // joined
            cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14), // ticketType
            cursor.isNull(offset + 15) ? null : cursor.getShort(offset + 15) != 0, // registered
            cursor.isNull(offset + 16) ? null : posConverter.convertToEntityProperty(cursor.getBlob(offset + 16)), // pos
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // shareTitle
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // shareDescription
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // detailUrl
            cursor.isNull(offset + 20) ? null : speakerListConverter.convertToEntityProperty(cursor.getBlob(offset + 20)), // speakerList
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // ownerTitle
            cursor.isNull(offset + 22) ? null : cursor.getInt(offset + 22), // extInt1
            cursor.isNull(offset + 23) ? null : cursor.getInt(offset + 23), // extInt2
            cursor.isNull(offset + 24) ? null : cursor.getInt(offset + 24), // extInt3
            cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25), // extString1
            cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26), // extString2
            cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27), // extString3
            cursor.isNull(offset + 28) ? null : cursor.getBlob(offset + 28), // extData1
            cursor.isNull(offset + 29) ? null : cursor.getBlob(offset + 29) // extData2
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Meeting entity, int offset) {
        // Refreshes an existing instance in place. The column-to-setter pairing must stay
        // identical to the constructor call above.
        entity.setId(cursor.getLong(offset + 0));
        entity.setUin(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTitle(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDescription(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setAttendance(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setLocation(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setOffice(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setStartTime(cursor.isNull(offset + 7) ? null : new java.util.Date(cursor.getLong(offset + 7)));
        entity.setEndTime(cursor.isNull(offset + 8) ? null : new java.util.Date(cursor.getLong(offset + 8)));
        entity.setHeadcount(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setMask(cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10));
        entity.setDistance(cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11));
        entity.setPicUrl(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setJoined(cursor.isNull(offset + 13) ? null : cursor.getShort(offset + 13) != 0);
        entity.setTicketType(cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14));
        entity.setRegistered(cursor.isNull(offset + 15) ? null : cursor.getShort(offset + 15) != 0);
        entity.setPos(cursor.isNull(offset + 16) ? null : posConverter.convertToEntityProperty(cursor.getBlob(offset + 16)));
        entity.setShareTitle(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setShareDescription(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setDetailUrl(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setSpeakerList(cursor.isNull(offset + 20) ? null : speakerListConverter.convertToEntityProperty(cursor.getBlob(offset + 20)));
        entity.setOwnerTitle(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setExtInt1(cursor.isNull(offset + 22) ? null : cursor.getInt(offset + 22));
        entity.setExtInt2(cursor.isNull(offset + 23) ? null : cursor.getInt(offset + 23));
        entity.setExtInt3(cursor.isNull(offset + 24) ? null : cursor.getInt(offset + 24));
        entity.setExtString1(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        entity.setExtString2(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
        entity.setExtString3(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
        entity.setExtData1(cursor.isNull(offset + 28) ? null : cursor.getBlob(offset + 28));
        entity.setExtData2(cursor.isNull(offset + 29) ? null : cursor.getBlob(offset + 29));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(Meeting entity, long rowId) {
        // Copies the rowid SQLite assigned into the entity. Since MEETING_ID aliases the rowid,
        // this is the same value as the key column.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Meeting entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true lets the DAO write changes to rows already stored and refresh instances
        // in place.
        return true;
    }
    
}
