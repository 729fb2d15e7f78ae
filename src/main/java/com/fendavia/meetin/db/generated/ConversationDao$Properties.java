package com.fendavia.meetin.db.generated;

import de.greenrobot.dao.Property;

/**
 * Properties of entity Conversation.<br/>
 * Can be used for QueryBuilder and for referencing column names.
 */
public class ConversationDao$Properties {
    /**
     * The first argument is the column position in createTable and the cursor offset in
     * readEntity. The boolean marks the primary key, and only messageId has it.
     */
    public final static Property messageId      = new Property(0, String.class, "messageId", true, "MESSAGE_ID");
    /**
     * The last argument is the column name written into generated SQL. The third is the property
     * name. Changing either one without the table definition makes queries refer to a column that
     * does not exist.
     */
    public final static Property fromUin        = new Property(1, String.class, "fromUin", false, "FROM_UIN");
    public final static Property toUin          = new Property(2, String.class, "toUin", false, "TO_UIN");
    public final static Property content        = new Property(3, byte[].class, "content", false, "CONTENT");
    public final static Property picWidth       = new Property(4, Integer.class, "picWidth", false, "PIC_WIDTH");
    public final static Property picHeight      = new Property(5, Integer.class, "picHeight", false, "PIC_HEIGHT");
    public final static Property status         = new Property(6, Integer.class, "status", false, "STATUS");
    public final static Property time           = new Property(7, Long.class, "time", false, "TIME");
    public final static Property type           = new Property(8, Integer.class, "type", false, "TYPE");
    public final static Property readed         = new Property(9, Integer.class, "readed", false, "READED");
    public final static Property uploadProgress = new Property(10, Integer.class, "uploadProgress", false, "UPLOAD_PROGRESS");
    public final static Property localSortId    = new Property(11, Long.class, "localSortId", false, "LOCAL_SORT_ID");
    public final static Property groupId        = new Property(12, String.class, "groupId", false, "GROUP_ID");
    public final static Property extInt1        = new Property(13, Integer.class, "extInt1", false, "EXT_INT1");
    public final static Property extInt2        = new Property(14, Integer.class, "extInt2", false, "EXT_INT2");
    public final static Property extInt3        = new Property(15, Integer.class, "extInt3", false, "EXT_INT3");
    public final static Property extString1     = new Property(16, String.class, "extString1", false, "EXT_STRING1");
    public final static Property extString2     = new Property(17, String.class, "extString2", false, "EXT_STRING2");
    public final static Property extString3     = new Property(18, String.class, "extString3", false, "EXT_STRING3");
    public final static Property extData1      = new Property(19, byte[].class, "extData1", false, "EXT_DATA1");
    /**
     * The ordinals run 0 to 20 with no gaps, one for each of the 21 columns in CONVERSATION.
     */
    public final static Property extData2      = new Property(20, byte[].class, "extData2", false, "EXT_DATA2");

}
