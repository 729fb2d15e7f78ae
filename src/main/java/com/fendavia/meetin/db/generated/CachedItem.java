/*
 * Holds one cached record as ten nullable fields with plain getters and setters, plus a shortcut
 * constructor for just the type, flag and payload bytes. readFrom builds such a record from a
 * Request2 by copying it into a byte array. If that copy runs out of memory, the error goes to
 * MainActivityManager and the method returns null instead of a record, so callers must check for
 * null.
 */
package com.fendavia.meetin.db.generated;

import proto.Request2;
import com.fendavia.meetin.main.MainActivityManager;

public class CachedItem {

    private Long rowId;
    private Integer type;
    private Boolean flag;
    private byte[] data;
    private Integer width;
    private Integer height;
    private String url;
    private String title;
    private byte[] thumb;
    private byte[] thumbData;

    public CachedItem() {
    }

    public CachedItem(Long rowId, Integer type, Boolean flag, byte[] data, Integer width, Integer height, String url, String title, byte[] thumb, byte[] thumbData) {
        this.rowId = rowId;
        this.type = type;
        this.flag = flag;
        this.data = data;
        this.width = width;
        this.height = height;
        this.url = url;
        this.title = title;
        this.thumb = thumb;
        this.thumbData = thumbData;
    }

    public Long getRowId() {
        return rowId;
    }

    public void setRowId(Long rowId) {
        this.rowId = rowId;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public Boolean getFlag() {
        return flag;
    }

    public void setFlag(Boolean flag) {
        this.flag = flag;
    }

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public Integer getWidth() {
        return width;
    }

    public void setWidth(Integer width) {
        this.width = width;
    }

    public Integer getHeight() {
        return height;
    }

    public void setHeight(Integer height) {
        this.height = height;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public byte[] getThumb() {
        return thumb;
    }

    public void setThumb(byte[] thumb) {
        this.thumb = thumb;
    }

    public byte[] getThumbData() {
        return thumbData;
    }

    public void setThumbData(byte[] thumbData) {
        this.thumbData = thumbData;
    }

    /**
     * Autoboxes the primitives into the wrapper fields; every other field, rowId included, stays
     * null.
     */
    public CachedItem(int type, boolean flag, byte[] data) {
        this.type = type;
        this.flag = flag;
        this.data = data;
    }

    /**
     * Only OutOfMemoryError is caught: it is handed to MainActivityManager.handleOutOfMemory and
     * null is returned. Any other exception from toByteArray passes through to the caller.
     */
    public static CachedItem readFrom(int type, boolean flag, Request2 is) {
        byte[] bytes = null;
        try {
            bytes = is.toByteArray();
        } catch(OutOfMemoryError e) {
            MainActivityManager.getInstance().handleOutOfMemory(e);
            return null;
        }

        // Only the payload is set; width, height, url, title and both thumbnail arrays are left
        // null.
        return new CachedItem(type, flag, bytes);

    }
}
