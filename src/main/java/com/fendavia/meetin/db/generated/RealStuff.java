/*
 * Stores one speaker item keyed by a String id, with speakerUin linking it to a UserProfile.
 * RealStuffDao.attachEntity binds the DaoSession through setDaoSession. getSpeaker then loads the
 * UserProfile through that session, and getProfile builds a Profile from the speaker's region and
 * caches it. A detached entity throws DaoException from getSpeaker, and from getProfile whenever
 * it has to rebuild.
 */
package com.fendavia.meetin.db.generated;

import com.fendavia.meetin.profile.Profile;

import de.greenrobot.dao.DaoException;

/**
 * A speaker's item (干货). count is the local sort sequence, level the server's page index and
 * content the detail page URL.
 */
public class RealStuff {

    /**
     * The table key; RealStuffDao.updateKeyAfterInsert returns this value unchanged, so it must be
     * set before the entity is inserted.
     */
    private String id;
    /**
     * Stored in column SORT_ID; level below is stored in PAGE_INDEX.
     */
    private Integer count;
    private Integer level;
    private String speakerUin;
    private String title;
    private String content;
    private String address;
    private String pic;
    private String cover;
    private String url;
    private String extra;
    /**
     * Stored in column ORDER_NUM.
     */
    private Integer order;
    private java.util.Date startTime;
    private java.util.Date endTime;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /**
     * Cache filled only by getProfile; it is neither a table column nor transient.
     */
    private Profile profile;

    public RealStuff() {
    }

    /**
     * Argument order matches the column order that RealStuffDao.readEntity reads, offset 0 to 13.
     */
    public RealStuff(String id, Integer count, Integer level, String speakerUin, String title, String content, String address, String pic, String cover, String url, String extra, Integer order, java.util.Date startTime, java.util.Date endTime) {
        this.id = id;
        this.count = count;
        this.level = level;
        this.speakerUin = speakerUin;
        this.title = title;
        this.content = content;
        this.address = address;
        this.pic = pic;
        this.cover = cover;
        this.url = url;
        this.extra = extra;
        this.order = order;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    /** Binds this entity to the given session. */
    public void setDaoSession(DaoSession daoSession) {
        // RealStuffDao.attachEntity calls this, so entities the DAO attaches can resolve
        // getSpeaker.
        this.daoSession = daoSession;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Integer getCount() {
        return count;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    public Integer getLevel() {
        return level;
    }

    public void setLevel(Integer level) {
        this.level = level;
    }

    public String getSpeakerUin() {
        return speakerUin;
    }

    public void setSpeakerUin(String speakerUin) {
        this.speakerUin = speakerUin;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public Integer getOrder() {
        return order;
    }

    public void setOrder(Integer order) {
        this.order = order;
    }

    public java.util.Date getStartTime() {
        return startTime;
    }

    public void setStartTime(java.util.Date startTime) {
        this.startTime = startTime;
    }

    public java.util.Date getEndTime() {
        return endTime;
    }

    public void setEndTime(java.util.Date endTime) {
        this.endTime = endTime;
    }

    /** To-one relationship: the speaker's stored UserProfile, or null. */
    public UserProfile getSpeaker() {
        // Fails with DaoException instead of a NullPointerException when no session is bound.
        if (daoSession == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        // speakerUin is the key for UserProfileDao; the result is null when no profile row has
        // that key.
        return daoSession.getUserProfileDao().load(speakerUin);
    }

    /**
     * The speaker's Profile, rebuilt when there is none yet or when refresh is true; a missing
     * profile keeps the previous value.
     */
    public Profile getProfile(boolean refresh) {
        // A cached Profile comes back without touching the database unless refresh is true, so no
        // session is needed on that path.
        if (profile == null || refresh) {
            UserProfile up = getSpeaker();
            // If the speaker row is missing or its region is null, profile is left as it was.
            // Example: refresh is true and the speaker was deleted, so the previous Profile is
            // returned, or null if none was ever built.
            if (up != null && up.getRegion() != null)
                profile = new Profile(up.getRegion());
        }
        return profile;
    }

}
