package com.fendavia.meetin.db.generated;

import de.greenrobot.dao.Property;

import java.util.Date;

/**
 * Properties of entity Meeting.<br/>
 * Can be used for QueryBuilder and for referencing column names.
 */
public class MeetingDao$Properties {
    /**
     * The first argument is the column ordinal. It must match the position in createTable and the
     * cursor offset in readEntity, and equal the bind index minus one. Only this property is
     * flagged as the primary key.
     */
    public final static Property meetingId = new Property(0, long.class, "meetingId", true, "MEETING_ID");
    public final static Property uin = new Property(1, String.class, "uin", false, "UIN");
    public final static Property title = new Property(2, String.class, "title", false, "TITLE");
    public final static Property description = new Property(3, String.class, "description", false, "DESCRIPTION");
    public final static Property attendance = new Property(4, Integer.class, "attendance", false, "ATTENDANCE");
    public final static Property location = new Property(5, String.class, "location", false, "LOCATION");
    public final static Property office = new Property(6, String.class, "office", false, "OFFICE");
    public final static Property startTime = new Property(7, Date.class, "startTime", false, "START_TIME");
    public final static Property endTime = new Property(8, Date.class, "endTime", false, "END_TIME");
    public final static Property headcount = new Property(9, Integer.class, "headcount", false, "HEADCOUNT");
    public final static Property mask = new Property(10, Integer.class, "mask", false, "MASK");
    public final static Property distance = new Property(11, Integer.class, "distance", false, "DISTANCE");
    public final static Property picUrl = new Property(12, String.class, "picUrl", false, "PIC_URL");
    /**
     * Declared Boolean although the column is INTEGER, because the DAO maps true and false to 1
     * and 0.
     */
    public final static Property joined = new Property(13, Boolean.class, "joined", false, "JOINED");
    public final static Property ticketType = new Property(14, Integer.class, "ticketType", false, "TICKET_TYPE");
    public final static Property registered = new Property(15, Boolean.class, "registered", false, "REGISTERED");
    /**
     * Typed byte[] to match the POS blob. The DAO converts between these bytes and DeviceInfo.
     */
    public final static Property pos = new Property(16, byte[].class, "pos", false, "POS");
    public final static Property shareTitle = new Property(17, String.class, "shareTitle", false, "SHARE_TITLE");
    public final static Property shareDescription = new Property(18, String.class, "shareDescription", false, "SHARE_DESCRIPTION");
    public final static Property detailUrl = new Property(19, String.class, "detailUrl", false, "DETAIL_URL");
    public final static Property speakerList = new Property(20, byte[].class, "speakerList", false, "SPEAKER_LIST");
    public final static Property ownerTitle = new Property(21, String.class, "ownerTitle", false, "OWNER_TITLE");
    public final static Property extInt1 = new Property(22, Integer.class, "extInt1", false, "EXT_INT1");
    public final static Property extInt2 = new Property(23, Integer.class, "extInt2", false, "EXT_INT2");
    public final static Property extInt3 = new Property(24, Integer.class, "extInt3", false, "EXT_INT3");
    public final static Property extString1 = new Property(25, String.class, "extString1", false, "EXT_STRING1");
    public final static Property extString2 = new Property(26, String.class, "extString2", false, "EXT_STRING2");
    public final static Property extString3 = new Property(27, String.class, "extString3", false, "EXT_STRING3");
    public final static Property extData1 = new Property(28, byte[].class, "extData1", false, "EXT_DATA1");
    public final static Property extData2 = new Property(29, byte[].class, "extData2", false, "EXT_DATA2");
};
