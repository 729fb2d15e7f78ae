/*
 * Holds one user's profile fields, keyed by a String userId, with getters and setters that store
 * values as given. attachDaoSession links the object to a DaoSession and caches that session's
 * UserProfileDao. getRelatedItems uses the session to load the RealStuff rows tied to userId on
 * its first call and then keeps that list. A profile that was never attached, or was attached with
 * null, throws DaoException from getRelatedItems unless the list was already loaded.
 */
package com.fendavia.meetin.db.generated;

import de.greenrobot.dao.DaoException;

import java.util.List;

import app.model.Bundle2;
import app.model.Setting;

public class UserProfile {

    private String userId;
    private String name;
    private Bundle2 region;
    private Setting status;
    private Integer age;
    private Integer level;
    private Integer score;
    private String nickname;
    private String signature;
    private String email;
    private byte[] avatarData;
    private byte[] coverData;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /**
     * Set together with daoSession by attachDaoSession, and null whenever the session is null;
     * transient, so Java serialization skips it.
     */
    private transient UserProfileDao userProfileDao;

    public UserProfile() {
    }

    /**
     * Key-only constructor; every other field stays null.
     */
    public UserProfile(String userId) {
        this.userId = userId;
    }

    public UserProfile(String userId, String name, Bundle2 region, Setting status, Integer age, Integer level, Integer score, String nickname, String signature, String email, byte[] avatarData, byte[] coverData) {
        this.userId = userId;
        this.name = name;
        this.region = region;
        this.status = status;
        this.age = age;
        this.level = level;
        this.score = score;
        this.nickname = nickname;
        this.signature = signature;
        this.email = email;
        this.avatarData = avatarData;
        this.coverData = coverData;
    }

    /**
     * Passing null detaches the entity: both the session and the cached DAO become null, so a
     * later getRelatedItems call that still needs to query throws DaoException.
     */
    public void attachDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        userProfileDao = daoSession != null ? daoSession.getUserProfileDao() : null;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Bundle2 getRegion() {
        return region;
    }

    public void setRegion(Bundle2 region) {
        this.region = region;
    }

    public Setting getStatus() {
        return status;
    }

    public void setStatus(Setting status) {
        this.status = status;
    }

    public Integer getAge() {
        return age;
    }

    public void setAge(Integer age) {
        this.age = age;
    }

    public Integer getLevel() {
        return level;
    }

    public void setLevel(Integer level) {
        this.level = level;
    }

    public Integer getScore() {
        return score;
    }

    public void setScore(Integer score) {
        this.score = score;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public byte[] getAvatarData() {
        return avatarData;
    }

    public void setAvatarData(byte[] avatarData) {
        this.avatarData = avatarData;
    }

    public byte[] getCoverData() {
        return coverData;
    }

    public void setCoverData(byte[] coverData) {
        this.coverData = coverData;
    }

    /** To-many relationship, resolved on first access. */
    public List<RealStuff> getRelatedItems() {
        // Fast path without locking once the list is set; changes to the stored rows after the
        // first load are not picked up.
        if (relatedItems == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            // The query runs outside the lock, so two threads may both query. The synchronized
            // check below keeps whichever list is assigned first, and both callers then return
            // that same list from the field.
            List<RealStuff> relatedItemsNew = daoSession.getRealStuffDao()._queryUserProfile_RelatedItems(userId);
            synchronized (this) {
                if(relatedItems == null) {
                    relatedItems = relatedItemsNew;
                }
            }
        }
        return relatedItems;
    }

    /**
     * Cached result of getRelatedItems; null means not loaded yet.
     */
    private List<RealStuff> relatedItems;

}
