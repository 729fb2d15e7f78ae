package com.fendavia.meetin.db.generated;

import com.fendavia.meetin.profile.Profile;
import com.fendavia.meetin.recommend.RecommendStatus;

import de.greenrobot.dao.DaoException;

/**
 * A recommended person (card). relatedId is the meeting the card belongs to; meetingId is a local
 * sequence that orders the cards (LOCAL_SORT_ID), not a meeting id.
 */
public class Recommend {

    private Long id;
    private String userUin;
    private Long relatedId;
    private RecommendStatus recommendType;
    private java.util.Date recommendTime;
    private Integer rank;
    private Long meetingId;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    private Profile profile;

    public Recommend() {
    }

    public Recommend(Long id, String userUin, Long relatedId, RecommendStatus recommendType, java.util.Date recommendTime, Integer rank, Long meetingId) {
        this.id = id;
        this.userUin = userUin;
        this.relatedId = relatedId;
        this.recommendType = recommendType;
        this.recommendTime = recommendTime;
        this.rank = rank;
        this.meetingId = meetingId;
    }

    /** Binds this entity to the given session. */
    public void setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUserUin() {
        return userUin;
    }

    public void setUserUin(String userUin) {
        this.userUin = userUin;
    }

    public Long getRelatedId() {
        return relatedId;
    }

    public void setRelatedId(Long relatedId) {
        this.relatedId = relatedId;
    }

    public RecommendStatus getRecommendType() {
        return recommendType;
    }

    public void setRecommendType(RecommendStatus recommendType) {
        this.recommendType = recommendType;
    }

    public java.util.Date getRecommendTime() {
        return recommendTime;
    }

    public void setRecommendTime(java.util.Date recommendTime) {
        this.recommendTime = recommendTime;
    }

    public Integer getRank() {
        return rank;
    }

    public void setRank(Integer rank) {
        this.rank = rank;
    }

    public Long getMeetingId() {
        return meetingId;
    }

    public void setMeetingId(Long meetingId) {
        this.meetingId = meetingId;
    }

    /**
     * The Profile built from the stored UserProfile of userUin. It is rebuilt when there is none
     * yet or when refresh is true; a missing profile keeps the previous value.
     */
    public Profile getProfile(boolean refresh) {
        if (profile == null || refresh) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            UserProfile up = daoSession.getUserProfileDao().load(userUin);
            if (up != null && up.getRegion() != null)
                profile = new Profile(up.getRegion());
        }
        return profile;
    }

    /** One card per person and meeting. */
    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Recommend)) {
            return false;
        }
        Recommend other = (Recommend) object;
        return (userUin == null ? other.userUin == null : userUin.equals(other.userUin))
                && (relatedId == null ? other.relatedId == null : relatedId.equals(other.relatedId));
    }

    @Override
    public int hashCode() {
        return (userUin == null ? 0 : userUin.hashCode()) * 31 + (relatedId == null ? 0 : relatedId.hashCode());
    }

}
