/*
 * Holds one meeting as a primitive long id plus nullable boxed fields, filled field by field
 * through setters or all at once through the full constructor. A DaoSession can be bound through
 * setSession and is kept out of Java serialization. The derived queries at the end (isJoined,
 * getAttendees, isEnded, isOngoing, isDraft) turn the nullable fields into plain answers. Each of
 * them has its own rule for a null field, and those rules are not all the same.
 */
package com.fendavia.meetin.db.generated;

import java.util.Collections;
import java.util.List;

import app.model.DeviceInfo;
import app.model.Envelope;
import app.model.ItemList;

/**
 * A meeting, keyed by its id. title holds the creator's uin as text, topic the meeting's name,
 * category the attendance count, icon the location text, contact the detail page URL, state 1 an
 * online meeting and type 0 a free ticket.
 */
public class Meeting {

    /**
     * A primitive long, so a Meeting never has a null key; until setId or a constructor with an id
     * runs, it is 0.
     */
    private long id;
    private String creatorUin;
    private String title;
    private String summary;
    private Integer category;
    private String icon;
    private String city;
    /**
     * Only read here for display; isEnded looks at endTime alone.
     */
    private java.util.Date startTime;
    /**
     * A null endTime makes isEnded false, so a meeting without an end is never reported as ended.
     */
    private java.util.Date endTime;
    private Integer maxPeople;
    /**
     * Only the value 1 counts in isOngoing; null and every other value read as not online.
     */
    private Integer state;
    private Integer memberCount;
    private String address;
    /**
     * Three states: true, false and null (unknown); isJoined folds null into false.
     */
    private Boolean joined;
    /**
     * Null and 0 both count as free in isDraft; any other value is a paid ticket.
     */
    private Integer type;
    private Boolean publicMeeting;
    private DeviceInfo place;
    private String topic;
    private String district;
    private String contact;
    /**
     * May be null; getAttendees substitutes an empty list so callers need no null check.
     */
    private ItemList attendeeList;
    private String remark;
    private Integer extInt1;
    private Integer extInt2;
    private Integer extInt3;
    private String extString1;
    private String extString2;
    private String extString3;
    /**
     * The accessors pass this array reference through as is, so a caller that changes the returned
     * array changes this entity's data.
     */
    private byte[] extData1;
    private byte[] extData2;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /**
     * Leaves id at 0 and every other field null, with no session bound.
     */
    public Meeting() {
    }

    public Meeting(long id) {
        this.id = id;
    }

    /**
     * Arguments follow the field declaration order exactly; callers passing positional values must
     * keep that order, since many neighbouring parameters share a type and a swap would still
     * compile.
     */
    public Meeting(long id, String creatorUin, String title, String summary, Integer category, String icon, String city, java.util.Date startTime, java.util.Date endTime, Integer maxPeople, Integer state, Integer memberCount, String address, Boolean joined, Integer type, Boolean publicMeeting, DeviceInfo place, String topic, String district, String contact, ItemList attendeeList, String remark, Integer extInt1, Integer extInt2, Integer extInt3, String extString1, String extString2, String extString3, byte[] extData1, byte[] extData2) {
        this.id = id;
        this.creatorUin = creatorUin;
        this.title = title;
        this.summary = summary;
        this.category = category;
        this.icon = icon;
        this.city = city;
        this.startTime = startTime;
        this.endTime = endTime;
        this.maxPeople = maxPeople;
        this.state = state;
        this.memberCount = memberCount;
        this.address = address;
        this.joined = joined;
        this.type = type;
        this.publicMeeting = publicMeeting;
        this.place = place;
        this.topic = topic;
        this.district = district;
        this.contact = contact;
        this.attendeeList = attendeeList;
        this.remark = remark;
        this.extInt1 = extInt1;
        this.extInt2 = extInt2;
        this.extInt3 = extInt3;
        this.extString1 = extString1;
        this.extString2 = extString2;
        this.extString3 = extString3;
        this.extData1 = extData1;
        this.extData2 = extData2;
    }

    /** Binds this entity to the given session. */
    public void setSession(DaoSession daoSession) {
        // Only stores the reference; nothing is loaded or checked here.
        this.daoSession = daoSession;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getCreatorUin() {
        return creatorUin;
    }

    public void setCreatorUin(String creatorUin) {
        this.creatorUin = creatorUin;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public Integer getCategory() {
        return category;
    }

    public void setCategory(Integer category) {
        this.category = category;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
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

    public Integer getMaxPeople() {
        return maxPeople;
    }

    public void setMaxPeople(Integer maxPeople) {
        this.maxPeople = maxPeople;
    }

    public Integer getState() {
        return state;
    }

    public void setState(Integer state) {
        this.state = state;
    }

    public Integer getMemberCount() {
        return memberCount;
    }

    public void setMemberCount(Integer memberCount) {
        this.memberCount = memberCount;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public Boolean getJoined() {
        return joined;
    }

    public void setJoined(Boolean joined) {
        this.joined = joined;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public Boolean getPublicMeeting() {
        return publicMeeting;
    }

    public void setPublicMeeting(Boolean publicMeeting) {
        this.publicMeeting = publicMeeting;
    }

    public DeviceInfo getPlace() {
        return place;
    }

    public void setPlace(DeviceInfo place) {
        this.place = place;
    }

    public String getTopic() {
        return topic;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public ItemList getAttendeeList() {
        return attendeeList;
    }

    public void setAttendeeList(ItemList attendeeList) {
        this.attendeeList = attendeeList;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public Integer getExtInt1() {
        return extInt1;
    }

    public void setExtInt1(Integer extInt1) {
        this.extInt1 = extInt1;
    }

    public Integer getExtInt2() {
        return extInt2;
    }

    public void setExtInt2(Integer extInt2) {
        this.extInt2 = extInt2;
    }

    public Integer getExtInt3() {
        return extInt3;
    }

    public void setExtInt3(Integer extInt3) {
        this.extInt3 = extInt3;
    }

    public String getExtString1() {
        return extString1;
    }

    public void setExtString1(String extString1) {
        this.extString1 = extString1;
    }

    public String getExtString2() {
        return extString2;
    }

    public void setExtString2(String extString2) {
        this.extString2 = extString2;
    }

    public String getExtString3() {
        return extString3;
    }

    public void setExtString3(String extString3) {
        this.extString3 = extString3;
    }

    public byte[] getExtData1() {
        return extData1;
    }

    public void setExtData1(byte[] extData1) {
        this.extData1 = extData1;
    }

    public byte[] getExtData2() {
        return extData2;
    }

    public void setExtData2(byte[] extData2) {
        this.extData2 = extData2;
    }

    /**
     * The null check must come first: unboxing a null Boolean throws NullPointerException.
     * Example: joined null gives false, joined true gives true.
     */
    public boolean isJoined() {
        return joined != null && joined;
    }

    /** The speakers; an empty list when none are stored. */
    public List<Envelope> getAttendees() {
        // With no stored list the result is Collections.emptyList(), which is immutable, so
        // callers must not add to what this returns.
        return attendeeList == null ? Collections.<Envelope>emptyList() : attendeeList.getItemsList();
    }

    public boolean isEnded() {
        // Compares endTime's epoch milliseconds with the current clock, strictly earlier only.
        // Example: endTime 1000 and now 1500 gives true; endTime equal to now gives false.
        return endTime != null && endTime.getTime() < System.currentTimeMillis();
    }

    /** An online meeting. */
    public boolean isOngoing() {
        // The null check guards the unboxing of state. Example: state 2 gives false, state 1 gives
        // true.
        return state != null && state == 1;
    }

    /** A free meeting: ticket type 0 or none. */
    public boolean isDraft() {
        // Unlike isOngoing, a null field counts as a match here. Example: type null gives true,
        // type 3 gives false.
        return type == null || type == 0;
    }

}
