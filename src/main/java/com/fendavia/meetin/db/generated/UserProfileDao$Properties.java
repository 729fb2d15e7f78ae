package com.fendavia.meetin.db.generated;

import de.greenrobot.dao.Property;

/**
 * Properties of entity UserProfile.<br/>
 * Can be used for QueryBuilder and for referencing column names.
 */
public class UserProfileDao$Properties {
    /**
     * Only uinColumn is flagged as primary key. Property names follow the column names (openId,
     * usrInfo, usrId), not the UserProfile getters. Ordinals must match the cursor offsets in
     * readEntity.
     */
    public final static Property uinColumn = new Property(0, String.class, "uin", true, "UIN");
    public final static Property openIdColumn = new Property(1, String.class, "openId", false, "OPEN_ID");
    public final static Property usrInfoColumn = new Property(2, byte[].class, "usrInfo", false, "USR_INFO");
    public final static Property usrIdColumn = new Property(3, byte[].class, "usrId", false, "USR_ID");
    public final static Property extInt1Column = new Property(4, Integer.class, "extInt1", false, "EXT_INT1");
    public final static Property extInt2Column = new Property(5, Integer.class, "extInt2", false, "EXT_INT2");
    public final static Property extInt3Column = new Property(6, Integer.class, "extInt3", false, "EXT_INT3");
    public final static Property extString1Column = new Property(7, String.class, "extString1", false, "EXT_STRING1");
    public final static Property extString2Column = new Property(8, String.class, "extString2", false, "EXT_STRING2");
    public final static Property extString3Column = new Property(9, String.class, "extString3", false, "EXT_STRING3");
    public final static Property extData1Column = new Property(10, byte[].class, "extData1", false, "EXT_DATA1");
    public final static Property extData2Column = new Property(11, byte[].class, "extData2", false, "EXT_DATA2");
}
