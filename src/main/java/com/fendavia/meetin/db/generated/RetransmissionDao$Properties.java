package com.fendavia.meetin.db.generated;

import de.greenrobot.dao.Property;

/**
 * Properties of entity CachedItem.<br/>
 * Can be used for QueryBuilder and for referencing column names.
 */
public class RetransmissionDao$Properties {
    /**
     * The ordinals must equal the column positions in createTable and the cursor offsets in
     * readEntity. Only idColumn is flagged as primary key, and its column name is "_id" rather
     * than "ID".
     */
    public final static Property idColumn = new Property(0, Long.class, "id", true, "_id");
    public final static Property categoryColumn = new Property(1, Integer.class, "category", false, "CATEGORY");
    public final static Property needCoverColumn = new Property(2, Boolean.class, "needCover", false, "NEED_COVER");
    public final static Property bodyColumn = new Property(3, byte[].class, "body", false, "BODY");
    public final static Property extInt1Column = new Property(4, Integer.class, "extInt1", false, "EXT_INT1");
    public final static Property extInt2Column = new Property(5, Integer.class, "extInt2", false, "EXT_INT2");
    public final static Property extString1Column = new Property(6, String.class, "extString1", false, "EXT_STRING1");
    public final static Property extString2Column = new Property(7, String.class, "extString2", false, "EXT_STRING2");
    public final static Property extData1Column = new Property(8, byte[].class, "extData1", false, "EXT_DATA1");
    public final static Property extData2Column = new Property(9, byte[].class, "extData2", false, "EXT_DATA2");
}
