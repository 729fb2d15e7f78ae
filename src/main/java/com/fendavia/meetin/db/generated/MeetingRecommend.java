/*
 * Stores one entry in a meeting list: a nullable Long id, a meetingId pointing at a Meeting,
 * ordering numbers and optional text and image payloads. getMeeting resolves meetingId through the
 * bound session's MeetingDao. setSession must therefore run before getMeeting, or that call throws
 * DaoException.
 */
package com.fendavia.meetin.db.generated;

import de.greenrobot.dao.DaoException;

/**
 * A meeting's place in one meeting list. recommendTypeId is the list type, userUin a local sort
 * sequence (LOCAL_SORT_ID) and position the server's index (IDX).
 */
public class MeetingRecommend {

    /**
     * Boxed, unlike Meeting's primitive id, so it can be null, for example on an entity built with
     * the no-argument constructor.
     */
    private Long id;
    private Integer recommendTypeId;
    /**
     * The key getMeeting hands to MeetingDao.load; it links this entry to one Meeting row.
     */
    private Long meetingId;
    private Long userUin;
    private Integer position;
    private Integer score;
    private Integer priority;
    private Integer weight;
    private String reason;
    private String keyword;
    private String extra;
    /**
     * Both byte arrays are stored and returned by reference, so outside changes to an array show
     * up here.
     */
    private byte[] imageData;
    private byte[] thumbnailData;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /**
     * Leaves every field null and no session bound, so getMeeting throws until setSession is
     * called.
     */
    public MeetingRecommend() {
    }

    public MeetingRecommend(Long id, Integer recommendTypeId, Long meetingId, Long userUin, Integer position, Integer score, Integer priority, Integer weight, String reason, String keyword, String extra, byte[] imageData, byte[] thumbnailData) {
        this.id = id;
        this.recommendTypeId = recommendTypeId;
        this.meetingId = meetingId;
        this.userUin = userUin;
        this.position = position;
        this.score = score;
        this.priority = priority;
        this.weight = weight;
        this.reason = reason;
        this.keyword = keyword;
        this.extra = extra;
        this.imageData = imageData;
        this.thumbnailData = thumbnailData;
    }

    /** Binds this entity to the given session. */
    public void setSession(DaoSession daoSession) {
        // Must happen before getMeeting; the session is the only route this entity has to the
        // MeetingDao.
        this.daoSession = daoSession;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getRecommendTypeId() {
        return recommendTypeId;
    }

    public void setRecommendTypeId(Integer recommendTypeId) {
        this.recommendTypeId = recommendTypeId;
    }

    public Long getMeetingId() {
        return meetingId;
    }

    public void setMeetingId(Long meetingId) {
        this.meetingId = meetingId;
    }

    public Long getUserUin() {
        return userUin;
    }

    public void setUserUin(Long userUin) {
        this.userUin = userUin;
    }

    public Integer getPosition() {
        return position;
    }

    public void setPosition(Integer position) {
        this.position = position;
    }

    public Integer getScore() {
        return score;
    }

    public void setScore(Integer score) {
        this.score = score;
    }

    public Integer getPriority() {
        return priority;
    }

    public void setPriority(Integer priority) {
        this.priority = priority;
    }

    public Integer getWeight() {
        return weight;
    }

    public void setWeight(Integer weight) {
        this.weight = weight;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public byte[] getImageData() {
        return imageData;
    }

    public void setImageData(byte[] imageData) {
        this.imageData = imageData;
    }

    public byte[] getThumbnailData() {
        return thumbnailData;
    }

    public void setThumbnailData(byte[] thumbnailData) {
        this.thumbnailData = thumbnailData;
    }

    /** To-one relationship: the stored Meeting of meetingId, or null. */
    public Meeting getMeeting() {
        // Without a session there is no DAO to ask, so the method fails with a DaoException
        // instead of a NullPointerException on the next line.
        if (daoSession == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        // Each call goes to MeetingDao again; this entity keeps no copy of the result, so a later
        // call sees the Meeting as it is then stored.
        return daoSession.getMeetingDao().load(meetingId);
    }

}
