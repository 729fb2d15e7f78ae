/*
 * Holds one contact row keyed by uin, plus two links built on demand. getUserProfile loads the
 * UserProfile whose key equals uin through the bound DaoSession, and loadProfile wraps that
 * profile's region in a cached Profile. setDaoSession must be called before the first
 * getUserProfile, or before any loadProfile that needs it; otherwise that call throws
 * DaoException. The other members are plain field accessors and two checks on state.
 */
package com.fendavia.meetin.db.generated;

import com.fendavia.meetin.profile.Profile;

import de.greenrobot.dao.DaoException;

public class Contact {

    private String uin;
    private Integer state;
    private java.util.Date time;
    private Long localId;
    private Integer count;
    private Integer rank;
    private Integer score;
    private String nick;
    private String remark;
    private String alias;
    private byte[] thumbnail;
    private byte[] avatar;

    /**
     * Used to resolve relations
     */
    private transient DaoSession daoSession;

    /**
     * Derived from the session in setDaoSession and cleared along with it. Like daoSession it is
     * transient, so Java serialization skips both.
     */
    private transient ContactDao contactDao;

    private UserProfile userProfile;
    /**
     * Holds the key the cached userProfile was loaded for. While it is null, the next
     * getUserProfile must query the database.
     */
    private String userProfileKey;

    /**
     * Not among the constructor's arguments; only loadProfile sets it.
     */
    private Profile profile;

    public Contact() {
    }

    public Contact(String uin) {
        this.uin = uin;
    }

    public Contact(String uin, Integer state, java.util.Date time, Long localId, Integer count, Integer rank, Integer score, String nick, String remark, String alias, byte[] thumbnail, byte[] avatar) {
        this.uin = uin;
        this.state = state;
        this.time = time;
        this.localId = localId;
        this.count = count;
        this.rank = rank;
        this.score = score;
        this.nick = nick;
        this.remark = remark;
        this.alias = alias;
        this.thumbnail = thumbnail;
        this.avatar = avatar;
    }

    /** Binds this entity to the given session. */
    public void setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session also clears the DAO, which leaves the entity detached.
        contactDao = daoSession != null ? daoSession.getContactDao() : null;
    }

    public String getUin() {
        return uin;
    }

    public void setUin(String uin) {
        this.uin = uin;
    }

    public Integer getState() {
        return state;
    }

    public void setState(Integer state) {
        this.state = state;
    }

    public java.util.Date getTime() {
        return time;
    }

    public void setTime(java.util.Date time) {
        this.time = time;
    }

    public Long getLocalId() {
        return localId;
    }

    public void setLocalId(Long localId) {
        this.localId = localId;
    }

    public Integer getCount() {
        return count;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    public Integer getRank() {
        return rank;
    }

    public void setRank(Integer rank) {
        this.rank = rank;
    }

    public Integer getScore() {
        return score;
    }

    public void setScore(Integer score) {
        this.score = score;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public byte[] getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(byte[] thumbnail) {
        this.thumbnail = thumbnail;
    }

    public byte[] getAvatar() {
        return avatar;
    }

    public void setAvatar(byte[] avatar) {
        this.avatar = avatar;
    }

    /** To-one relationship, resolved on first access. */
    public UserProfile getUserProfile() {
        // Reloads only when nothing is cached or when uin is no longer the same String reference
        // as the cached key, so an equal but distinct String also triggers a load. The load runs
        // outside the lock; only the update of the two fields is synchronized.
        String __key = this.uin;
        if (userProfileKey == null || userProfileKey != __key) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            UserProfileDao targetDao = daoSession.getUserProfileDao();
            UserProfile userProfileNew = targetDao.load(__key);
            synchronized (this) {
                userProfile = userProfileNew;
            	userProfileKey = __key;
            }
        }
        return userProfile;
    }
    
    public boolean isStatus11() { 
    	// A null state counts as false rather than failing on unboxing.
    	Integer state = getState();
    	return (state != null && state.intValue() == 11);
    }

    public boolean isStatus20() { 
    	Integer state = getState();
    	return (state != null && state.intValue() == 20);
    }

   public Profile loadProfile(boolean refresh) {
	    // Rebuilds when nothing is cached or when refresh is true. If the user profile or its
	    // region is null, profile is left unchanged, so a refresh can return the earlier value, or
	    // null if none was ever built. Example: a first call while there is no region returns
	    // null; a later call after the region appears builds and caches a Profile.
	    if (profile == null || refresh) {
	    	UserProfile up = getUserProfile();
	    	if (up != null && up.getRegion() != null)
	    			profile = new Profile(up.getRegion());
	    }
    	return profile;
    }

}
