package com.fendavia.meetin.db.generated;

import de.greenrobot.dao.Property;

/**
 * Properties of entity MeetingRecommend.<br/>
 * Can be used for QueryBuilder and for referencing column names.
 */
public class MeetingRecommendDao$Properties {
    /**
     * Ordinals follow the column order in createTable and must equal each bind index minus one.
     * Only id is flagged as the primary key, mapped to the _id column.
     */
    public final static Property id = new Property(0, Long.class, "id", true, "_id");
    public final static Property type = new Property(1, Integer.class, "type", false, "TYPE");
    public final static Property meetingId = new Property(2, Long.class, "meetingId", false, "MEETING_ID");
    /**
     * Property names follow the columns, not the entity accessors. For example, localSortId is the
     * column the DAO fills from userUin.
     */
    public final static Property localSortId = new Property(3, Long.class, "localSortId", false, "LOCAL_SORT_ID");
    public final static Property idx = new Property(4, Integer.class, "idx", false, "IDX");
    public final static Property extInt1 = new Property(5, Integer.class, "extInt1", false, "EXT_INT1");
    public final static Property extInt2 = new Property(6, Integer.class, "extInt2", false, "EXT_INT2");
    public final static Property extInt3 = new Property(7, Integer.class, "extInt3", false, "EXT_INT3");
    public final static Property extString1 = new Property(8, String.class, "extString1", false, "EXT_STRING1");
    public final static Property extString2 = new Property(9, String.class, "extString2", false, "EXT_STRING2");
    public final static Property extString3 = new Property(10, String.class, "extString3", false, "EXT_STRING3");
    public final static Property extData1 = new Property(11, byte[].class, "extData1", false, "EXT_DATA1");
    public final static Property extData2 = new Property(12, byte[].class, "extData2", false, "EXT_DATA2");
};
