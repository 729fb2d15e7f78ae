/*
 * Stores one message exchanged with peerUin and keeps its body in contentBytes in scrambled form.
 * setContentText encodes text as UTF-8 and hands it to setCompressedContent, which scrambles it
 * through CryptoUtil; getContentText reverses both steps through getInflatedContent.
 * getUserProfile loads the peer's UserProfile on demand through the DaoSession bound by
 * setDaoSession, and throws DaoException if no session is bound. Equality and the hash code use
 * senderUin alone, and the flagged marker sits outside the constructor's field set.
 */
package com.fendavia.meetin.db.generated;

import com.fendavia.meetin.main.MainActivityManager;

import de.greenrobot.dao.DaoException;

import java.io.UnsupportedEncodingException;

import user.UserManager;

public class Conversation {

    /**
     * Not an argument of either constructor. It starts false and changes only through setFlagged.
     */
    private boolean flagged;

    private String senderUin;
    private String peerUin;
    private String content;
    private byte[] contentBytes;
    private Integer msgType;
    private Integer subType;
    private Integer sendStatus;
    private Long msgTime;
    private Integer readState;
    private Integer direction;
    private Integer flagBits;
    private Long seq;
    private String extra;
    private Integer extInt1;
    private Integer extInt2;
    private Integer extInt3;
    private String extString1;
    private String extString2;
    private String extString3;
    private byte[] extData1;
    private byte[] extData2;

    /**
     * Used to resolve relations
     */
    private transient DaoSession daoSession;

    /**
     * Looked up from the session in setDaoSession; null while the entity is detached.
     */
    private transient ConversationDao conversationDao;

    private UserProfile userProfile;
    /**
     * Holds the peer uin the cached userProfile was loaded for. While it is null, the next
     * getUserProfile must query the database.
     */
    private String userProfileKey;


    public Conversation() {
    }

    public Conversation(String senderUin, String peerUin, String content, byte[] contentBytes, Integer msgType, Integer subType, Integer sendStatus, Long msgTime, Integer readState, Integer direction, Integer flagBits, Long seq, String extra, Integer extInt1, Integer extInt2, Integer extInt3, String extString1, String extString2, String extString3, byte[] extData1, byte[] extData2) {
        this.senderUin = senderUin;
        this.peerUin = peerUin;
        this.content = content;
        this.contentBytes = contentBytes;
        this.msgType = msgType;
        this.subType = subType;
        this.sendStatus = sendStatus;
        this.msgTime = msgTime;
        this.readState = readState;
        this.direction = direction;
        this.flagBits = flagBits;
        this.seq = seq;
        this.extra = extra;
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
    public void setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        conversationDao = daoSession != null ? daoSession.getConversationDao() : null;
    }

    public String getSenderUin() {
        return senderUin;
    }

    public void setSenderUin(String senderUin) {
        this.senderUin = senderUin;
    }

    public String getPeerUin() {
        return peerUin;
    }

    public void setPeerUin(String peerUin) {
        this.peerUin = peerUin;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public byte[] getContentBytes() {
        return contentBytes;
    }

    public void setContentBytes(byte[] contentBytes) {
        this.contentBytes = contentBytes;
    }

    public Integer getMsgType() {
        return msgType;
    }

    public void setMsgType(Integer msgType) {
        this.msgType = msgType;
    }

    public Integer getSubType() {
        return subType;
    }

    public void setSubType(Integer subType) {
        this.subType = subType;
    }

    public Integer getSendStatus() {
        return sendStatus;
    }

    public void setSendStatus(Integer sendStatus) {
        this.sendStatus = sendStatus;
    }

    public Long getMsgTime() {
        return msgTime;
    }

    public void setMsgTime(Long msgTime) {
        this.msgTime = msgTime;
    }

    public Integer getReadState() {
        return readState;
    }

    public void setReadState(Integer readState) {
        this.readState = readState;
    }

    public Integer getDirection() {
        return direction;
    }

    public void setDirection(Integer direction) {
        this.direction = direction;
    }

    public Integer getFlagBits() {
        return flagBits;
    }

    public void setFlagBits(Integer flagBits) {
        this.flagBits = flagBits;
    }

    public Long getSeq() {
        return seq;
    }

    public void setSeq(Long seq) {
        this.seq = seq;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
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

    /** To-one relationship, resolved on first access. */
    public UserProfile getUserProfile() {
        // Keyed by peerUin, not senderUin. A load happens when nothing is cached or when peerUin
        // is not the same String reference as the cached key, so setPeerUin with a new string
        // makes the next call query again.
        String __key = this.peerUin;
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
    
    public byte[] getInflatedContent() {
    	// Stays null if unscrambling runs out of memory. The error goes to MainActivityManager
    	// instead of propagating, so callers must handle a null result.
    	byte[] buf = null;
    	try {
    		buf = app.util2.CryptoUtil.unscramble(getContentBytes());
    	} catch(OutOfMemoryError e) {
    		MainActivityManager.getInstance().handleOutOfMemory(e);
    	}
    	
    	return buf;
    }
    
    public String getContentText() {
    	// Null when there is no inflated content, or when the UTF-8 charset lookup fails; that
    	// failure is logged.
    	String ctext = null;
    	byte[] buf = getInflatedContent();
    	if (buf != null)
			try {
				// "UTF8" is an alias Java accepts for UTF-8, the same encoding setContentText
				// uses.
				ctext = new String(buf, "UTF8");
			} catch (UnsupportedEncodingException e) {
				app.util2.Logger.log(e);
			}
    	
    	return ctext;
    }
    
    public void setCompressedContent(byte[] content) {
		// On OutOfMemoryError, setContentBytes is never reached, so the previous contentBytes stay
		// in place.
		try {
			setContentBytes(app.util2.CryptoUtil.scramble(content));
		} catch(OutOfMemoryError e) {
			MainActivityManager.getInstance().handleOutOfMemory(e);
		}
    }
    
    public void setContentText(String content) {
		try {
			// A null text is passed on as a null byte array rather than encoded.
			byte[] buf = content == null ? null : content.getBytes("UTF8");
			setCompressedContent(buf);
		} catch (UnsupportedEncodingException e) {
			app.util2.Logger.log(e);
		}
    }
    
    @Override
    public boolean equals(Object object) {
    	// A non-Conversation, including null, gives false, and the same instance gives true.
    	// Otherwise two conversations are equal exactly when their senderUin values match under
    	// TextUtils.equals, where two nulls match. Example: two messages from sender "a" to
    	// different peers compare equal.
    	boolean equals = false;
    	if (!(object instanceof Conversation)) {
    		equals = false;
    	} else if (object != this && !android.text.TextUtils.equals(((Conversation)object).getSenderUin(), senderUin)) {
    		equals = false;
    	} else {
    		equals = true;
    	}
    	
    	return equals;
    }
    
    @Override
    public int hashCode() {
    	// Uses only senderUin, consistent with equals; a null senderUin hashes to 0.
    	return senderUin == null ? 0 : senderUin.hashCode();
    }
    
    public boolean isPeerContact() {
    	// True only when peerUin is set and UserManager reports it as the current user. A null
    	// peer gives false without asking UserManager.
    	return peerUin != null && UserManager.getInstance().isCurrentUser(peerUin);
    }
    
    public void setFlagged(boolean flagged) {
    	this.flagged = flagged;
    }

    public boolean isFlagged() {
    	return flagged;
    }

}
