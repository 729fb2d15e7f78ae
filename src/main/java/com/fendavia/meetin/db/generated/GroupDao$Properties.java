package com.fendavia.meetin.db.generated;

import de.greenrobot.dao.Property;

/**
 * Properties of entity Group.<br/>
 * Can be used for QueryBuilder and for referencing column names.
 */
public class GroupDao$Properties {
    /**
     * The first argument is the column position in createTable and the cursor offset. The boolean
     * marks the primary key, and only groupId has it.
     */
    public final static Property groupId          = new Property(0, String.class, "groupId", true, "GROUP_ID");
    /**
     * The last argument is the column name used in generated SQL, and it must match the table
     * definition exactly.
     */
    public final static Property uin              = new Property(1, String.class, "uin", false, "UIN");
    public final static Property lastMessageTime  = new Property(2, Long.class, "lastMessageTime", false, "LAST_MESSAGE_TIME");
    public final static Property lastMessageFromUin = new Property(3, String.class, "lastMessageFromUin", false, "LAST_MESSAGE_FROM_UIN");
    public final static Property isNewMatch       = new Property(4, Integer.class, "isNewMatch", false, "IS_NEW_MATCH");
    public final static Property title            = new Property(5, String.class, "title", false, "TITLE");
    public final static Property type             = new Property(6, Integer.class, "type", false, "TYPE");
    public final static Property unread           = new Property(7, Integer.class, "unread", false, "UNREAD");
    public final static Property draft            = new Property(8, String.class, "draft", false, "DRAFT");
    public final static Property extInt1          = new Property(9, Integer.class, "extInt1", false, "EXT_INT1");
    public final static Property extInt2          = new Property(10, Integer.class, "extInt2", false, "EXT_INT2");
    public final static Property extInt3          = new Property(11, Integer.class, "extInt3", false, "EXT_INT3");
    public final static Property extString1       = new Property(12, String.class, "extString1", false, "EXT_STRING1");
    public final static Property extString2       = new Property(13, String.class, "extString2", false, "EXT_STRING2");
    public final static Property extString3       = new Property(14, String.class, "extString3", false, "EXT_STRING3");
    public final static Property extData1         = new Property(15, byte[].class, "extData1", false, "EXT_DATA1");
    /**
     * The ordinals run 0 to 16 with no gaps, one for each of the 17 columns in GROUPS.
     */
    public final static Property extData2         = new Property(16, byte[].class, "extData2", false, "EXT_DATA2");

}
