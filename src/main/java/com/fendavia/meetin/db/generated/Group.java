/*
 * A plain entity whose fields mirror one database row. It is either built through the full
 * constructor or created empty and filled by setters. Once bound with setSession, getConversations
 * can query CONVERSATION rows whose GROUP_ID equals this groupId; an unbound instance throws
 * instead.
 */
package com.fendavia.meetin.db.generated;

import de.greenrobot.dao.DaoException;

import java.util.List;

/**
 * One chat session. groupId is the session key, name the peer uin, id the time of the last
 * message, icon its preview, memberCount 1 marks a new match, status the unread count and notice
 * the draft.
 */
public class Group {

    /**
     * getConversations matches rows against this key, so changing it changes which messages that
     * method returns.
     */
    private String groupId;
    private String name;
    private Long id;
    private String description;
    /**
     * The Integer and Long fields are boxed, so each may be null when a value is unset, and
     * unboxing a null memberCount or status throws a NullPointerException.
     */
    private Integer memberCount;
    private String icon;
    private Integer level;
    private Integer status;
    private String notice;
    private Integer maxMembers;
    private Integer type;
    private Integer flags;
    private String introduction;
    private String location;
    private String extra;
    /**
     * photo and thumbnail are stored and returned as the same arrays, so changing a returned array
     * changes the entity.
     */
    private byte[] photo;
    private byte[] thumbnail;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /**
     * The empty constructor leaves every field null, and the setters fill them in later.
     */
    public Group() {
    }

    /**
     * Arguments follow the field order. Swapping two arguments of the same type, such as name and
     * description, still compiles but stores the wrong values.
     */
    public Group(String groupId, String name, Long id, String description, Integer memberCount, String icon, Integer level, Integer status, String notice, Integer maxMembers, Integer type, Integer flags, String introduction, String location, String extra, byte[] photo, byte[] thumbnail) {
        this.groupId = groupId;
        this.name = name;
        this.id = id;
        this.description = description;
        this.memberCount = memberCount;
        this.icon = icon;
        this.level = level;
        this.status = status;
        this.notice = notice;
        this.maxMembers = maxMembers;
        this.type = type;
        this.flags = flags;
        this.introduction = introduction;
        this.location = location;
        this.extra = extra;
        this.photo = photo;
        this.thumbnail = thumbnail;
    }

    /** Binds this entity to the given session. */
    public void setSession(DaoSession daoSession) {
        // Without this call daoSession stays null, and getConversations throws.
        this.daoSession = daoSession;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /** The peer's uin, kept in name. */
    public String getPeerUin() {
        // This returns the same field as getName, so setName changes both results.
        return name;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Integer getMemberCount() {
        return memberCount;
    }

    public void setMemberCount(Integer memberCount) {
        this.memberCount = memberCount;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public Integer getLevel() {
        return level;
    }

    public void setLevel(Integer level) {
        this.level = level;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getNotice() {
        return notice;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public Integer getMaxMembers() {
        return maxMembers;
    }

    public void setMaxMembers(Integer maxMembers) {
        this.maxMembers = maxMembers;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public Integer getFlags() {
        return flags;
    }

    public void setFlags(Integer flags) {
        this.flags = flags;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public byte[] getPhoto() {
        return photo;
    }

    public void setPhoto(byte[] photo) {
        this.photo = photo;
    }

    public byte[] getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(byte[] thumbnail) {
        this.thumbnail = thumbnail;
    }

    /**
     * To-many relationship (CONVERSATION.GROUP_ID = groupId). Queried on every call, because the
     * session keeps one Group instance per key while its messages change.
     */
    public List<Conversation> getConversations() {
        // An entity built with new and never bound has no session, so it cannot reach the DAO.
        if (daoSession == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        // The query uses groupId as it is at call time, so after setGroupId the result follows the
        // new key.
        return daoSession.getConversationDao().queryByGroupId(groupId);
    }

}
