/*
 * Maps Meeting objects to and from the MEETING table of an Android SQLite database through
 * greenDAO. createTable defines thirty columns. bindValues writes an entity's fields into a
 * statement by position, and the two readEntity methods rebuild or refresh an entity from a cursor
 * row in the same column order. The Properties ordinals, the CREATE TABLE order, the bind indexes
 * and the cursor offsets must therefore all move together. Several columns are filled from
 * accessors with other names, for example ATTENDANCE from getCategory. Dates are kept as epoch
 * milliseconds, booleans as 0 or 1, and two object fields pass through converter instances held by
 * the DAO.
 */
package com.fendavia.meetin.db.generated;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Date;

import app.model.DeviceInfo;
import app.model.DeviceInfoConverter;
import app.model.ItemList;
import app.model.ItemListConverter;

/** 
 * DAO for table "MEETING".
*/
public class MeetingDao extends AbstractDao<Meeting, Long> {

    /**
     * Must match the table name written in createTable's CREATE TABLE statement.
     */
    public static final String TABLENAME = "MEETING";

    /**
     * Properties of entity Meeting.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The only property flagged as primary key, and typed as primitive long, so the DAO binds
         * and reads it without a null check. Each ordinal equals the bind index minus one and the
         * offset added in readEntity: PicUrl is ordinal 12, bound at 13 and read at offset + 12.
         */
        public final static Property MeetingId = new Property(0, long.class, "meetingId", true, "MEETING_ID");
        public final static Property Uin = new Property(1, String.class, "uin", false, "UIN");
        public final static Property Title = new Property(2, String.class, "title", false, "TITLE");
        public final static Property Description = new Property(3, String.class, "description", false, "DESCRIPTION");
        public final static Property Attendance = new Property(4, Integer.class, "attendance", false, "ATTENDANCE");
        public final static Property Location = new Property(5, String.class, "location", false, "LOCATION");
        public final static Property Office = new Property(6, String.class, "office", false, "OFFICE");
        /**
         * Declared as Date but stored in an INTEGER column as milliseconds since the epoch, as are
         * END_TIME's values.
         */
        public final static Property StartTime = new Property(7, Date.class, "startTime", false, "START_TIME");
        public final static Property EndTime = new Property(8, Date.class, "endTime", false, "END_TIME");
        public final static Property Headcount = new Property(9, Integer.class, "headcount", false, "HEADCOUNT");
        public final static Property Mask = new Property(10, Integer.class, "mask", false, "MASK");
        public final static Property Distance = new Property(11, Integer.class, "distance", false, "DISTANCE");
        public final static Property PicUrl = new Property(12, String.class, "picUrl", false, "PIC_URL");
        /**
         * Boolean properties such as Joined and Registered live in INTEGER columns holding 1 or 0.
         */
        public final static Property Joined = new Property(13, Boolean.class, "joined", false, "JOINED");
        public final static Property TicketType = new Property(14, Integer.class, "ticketType", false, "TICKET_TYPE");
        public final static Property Registered = new Property(15, Boolean.class, "registered", false, "REGISTERED");
        /**
         * POS and SPEAKER_LIST hold byte arrays produced by the converter fields below, not the
         * entity objects themselves.
         */
        public final static Property Pos = new Property(16, byte[].class, "pos", false, "POS");
        public final static Property ShareTitle = new Property(17, String.class, "shareTitle", false, "SHARE_TITLE");
        public final static Property ShareDescription = new Property(18, String.class, "shareDescription", false, "SHARE_DESCRIPTION");
        public final static Property DetailUrl = new Property(19, String.class, "detailUrl", false, "DETAIL_URL");
        public final static Property SpeakerList = new Property(20, byte[].class, "speakerList", false, "SPEAKER_LIST");
        public final static Property OwnerTitle = new Property(21, String.class, "ownerTitle", false, "OWNER_TITLE");
        public final static Property ExtInt1 = new Property(22, Integer.class, "extInt1", false, "EXT_INT1");
        public final static Property ExtInt2 = new Property(23, Integer.class, "extInt2", false, "EXT_INT2");
        public final static Property ExtInt3 = new Property(24, Integer.class, "extInt3", false, "EXT_INT3");
        public final static Property ExtString1 = new Property(25, String.class, "extString1", false, "EXT_STRING1");
        public final static Property ExtString2 = new Property(26, String.class, "extString2", false, "EXT_STRING2");
        public final static Property ExtString3 = new Property(27, String.class, "extString3", false, "EXT_STRING3");
        public final static Property ExtData1 = new Property(28, byte[].class, "extData1", false, "EXT_DATA1");
        public final static Property ExtData2 = new Property(29, byte[].class, "extData2", false, "EXT_DATA2");
    }

    /**
     * Session passed to the constructor, kept so attachEntity can store it in each attached
     * Meeting.
     */
    private DaoSession daoSession;

    /**
     * Turns the DeviceInfo from getPlace into the POS blob and back; one instance serves every row
     * this DAO reads or writes.
     */
    private final DeviceInfoConverter posConverter = new DeviceInfoConverter();

    /**
     * Turns the ItemList from getAttendeeList into the SPEAKER_LIST blob and back, shared across
     * all rows like posConverter.
     */
    private final ItemListConverter speakerListConverter = new ItemListConverter();

    public MeetingDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement reads CREATE TABLE IF NOT EXISTS "MEETING" and does
        // nothing when the table exists; with false, running it on an existing table fails.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // MEETING_ID is an INTEGER PRIMARY KEY, so SQLite uses it as the rowid; every other column
        // accepts NULL.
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
        // The statement is reused across entities and null fields are skipped rather than bound,
        // so clearing first leaves each skipped parameter NULL instead of carrying the previous
        // entity's value.
        stmt.clearBindings();
 
        // The key is bound with no null check, so the row is stored under the entity's own id
        // rather than one SQLite chooses.
        stmt.bindLong(1, entity.getId());
 
        // SQLite parameters start at 1, so the index is the column ordinal plus one: UIN is
        // ordinal 1 and bound at 2, filled here from getCreatorUin.
        String uin = entity.getCreatorUin();
        if (uin != null) {
            stmt.bindString(2, uin);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }
 
        String description = entity.getSummary();
        if (description != null) {
            stmt.bindString(4, description);
        }
 
        // ATTENDANCE is filled from getCategory; the Integer is widened to long for binding.
        Integer attendance = entity.getCategory();
        if (attendance != null) {
            stmt.bindLong(5, attendance);
        }
 
        String location = entity.getIcon();
        if (location != null) {
            stmt.bindString(6, location);
        }
 
        // OFFICE comes from getCity and, below, PIC_URL from getAddress; renaming either side
        // needs the other kept in step.
        String office = entity.getCity();
        if (office != null) {
            stmt.bindString(7, office);
        }
 
        java.util.Date startTime = entity.getStartTime();
        if (startTime != null) {
            // Stored as epoch milliseconds: a Date one second after the epoch is bound as 1000.
            stmt.bindLong(8, startTime.getTime());
        }
 
        java.util.Date endTime = entity.getEndTime();
        if (endTime != null) {
            stmt.bindLong(9, endTime.getTime());
        }
 
        Integer headcount = entity.getMaxPeople();
        if (headcount != null) {
            stmt.bindLong(10, headcount);
        }
 
        Integer mask = entity.getState();
        if (mask != null) {
            stmt.bindLong(11, mask);
        }
 
        // DISTANCE is filled from getMemberCount.
        Integer distance = entity.getMemberCount();
        if (distance != null) {
            stmt.bindLong(12, distance);
        }
 
        String picUrl = entity.getAddress();
        if (picUrl != null) {
            stmt.bindString(13, picUrl);
        }
 
        Boolean joined = entity.getJoined();
        if (joined != null) {
            // Written as 1 for true and 0 for false; the read methods turn any nonzero value back
            // into true.
            stmt.bindLong(14, joined ? 1l: 0l);
        }
 
        Integer ticketType = entity.getType();
        if (ticketType != null) {
            stmt.bindLong(15, ticketType);
        }
 
        // REGISTERED is filled from getPublicMeeting and stored as 1 or 0 like JOINED.
        Boolean registered = entity.getPublicMeeting();
        if (registered != null) {
            stmt.bindLong(16, registered ? 1l: 0l);
        }
 
        DeviceInfo pos = entity.getPlace();
        if (pos != null) {
            // The converter produces the bytes stored in POS; a null place leaves POS NULL without
            // calling it.
            stmt.bindBlob(17, posConverter.convertToDatabaseValue(pos));
        }
 
        String shareTitle = entity.getTopic();
        if (shareTitle != null) {
            stmt.bindString(18, shareTitle);
        }
 
        String shareDescription = entity.getDistrict();
        if (shareDescription != null) {
            stmt.bindString(19, shareDescription);
        }
 
        String detailUrl = entity.getContact();
        if (detailUrl != null) {
            stmt.bindString(20, detailUrl);
        }
 
        ItemList speakerList = entity.getAttendeeList();
        if (speakerList != null) {
            // A null attendee list leaves SPEAKER_LIST NULL; otherwise the converter's bytes are
            // bound at index 21.
            stmt.bindBlob(21, speakerListConverter.convertToDatabaseValue(speakerList));
        }
 
        String ownerTitle = entity.getRemark();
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
            // Raw byte arrays are bound as given, with no converter.
            stmt.bindBlob(29, extData1);
        }
 
        byte[] extData2 = entity.getExtData2();
        if (extData2 != null) {
            stmt.bindBlob(30, extData2);
        }
    }

    @Override
    protected void attachEntity(Meeting entity) {
        // Runs greenDAO's base attach first, then stores this DAO's session in the entity.
        super.attachEntity(entity);
        entity.setSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the key with getLong and no isNull check, matching the primitive key; offset is
        // where this entity's columns begin in the row.
        return cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Meeting readEntity(Cursor cursor, int offset) {
        // Builds a new Meeting from the row, reading column ordinal n at offset + n; with offset
        // 0, TITLE comes from index 2. Each nullable column is tested with isNull first, because
        // getInt or getLong on a NULL column returns 0 rather than null. Arguments must stay in
        // the constructor's parameter order.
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
        // Refreshes an existing Meeting in place using the same offsets as the constructor path;
        // every field is overwritten, so a NULL column sets its field to null.
        entity.setId(cursor.getLong(offset + 0));
        entity.setCreatorUin(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTitle(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSummary(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCategory(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setIcon(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setCity(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setStartTime(cursor.isNull(offset + 7) ? null : new java.util.Date(cursor.getLong(offset + 7)));
        entity.setEndTime(cursor.isNull(offset + 8) ? null : new java.util.Date(cursor.getLong(offset + 8)));
        entity.setMaxPeople(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setState(cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10));
        entity.setMemberCount(cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11));
        entity.setAddress(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        // getShort != 0 maps a stored 0 to false and any other value, such as 1, to true.
        entity.setJoined(cursor.isNull(offset + 13) ? null : cursor.getShort(offset + 13) != 0);
        entity.setType(cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14));
        entity.setPublicMeeting(cursor.isNull(offset + 15) ? null : cursor.getShort(offset + 15) != 0);
        // The converter only receives a blob when POS is not NULL.
        entity.setPlace(cursor.isNull(offset + 16) ? null : posConverter.convertToEntityProperty(cursor.getBlob(offset + 16)));
        entity.setTopic(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setDistrict(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setContact(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setAttendeeList(cursor.isNull(offset + 20) ? null : speakerListConverter.convertToEntityProperty(cursor.getBlob(offset + 20)));
        entity.setRemark(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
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
        // Receives the rowid SQLite reports for the insert; since MEETING_ID is the rowid, this is
        // the inserted key, copied into the entity and returned.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Meeting entity) {
        // Returns null for a null entity instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true tells greenDAO the entity can be modified, so after an insert it writes
        // the new key back through updateKeyAfterInsert.
        return true;
    }
    
}
