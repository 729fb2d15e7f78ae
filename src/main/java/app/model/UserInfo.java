/*
 * Carries the login reply and converts it to and from tagged bytes. The three scalar fields use
 * has-flags, so zero values still serialize, while the profile and the three settings messages
 * count as present when non-null. visitorSetting, matchSetting and filterSetting have no setters,
 * so they become non-null only when readFrom meets their tags.
 */
package app.model;

import proto.ByteString;
import proto.CodedInput;
import proto.CodedOutput;
import proto.Request2;
import java.io.IOException;

/**
 * The login reply: status 1 is success, isNew > 0 a new user, sessionKey the AES key of the
 * session, then the profile and the user's settings.
 */
public final class UserInfo extends Request2 {

  private boolean hasStatus;
  private int status = 0;
  public int getStatus() { return status; }
  public UserInfo setStatus(int v) {
    hasStatus = true;
    status = v;
    return this;
  }

  private boolean hasIsNew;
  private int isNew = 0;
  public int getIsNew() { return isNew; }
  public UserInfo setIsNew(int v) {
    hasIsNew = true;
    isNew = v;
    return this;
  }

  private boolean hasSessionKey;
  private ByteString sessionKey = ByteString.EMPTY;
  public ByteString getSessionKey() { return sessionKey; }
  /**
   * Null is ignored and leaves any earlier key and its flag in place; otherwise the given
   * ByteString is stored as is.
   */
  public UserInfo setSessionKey(ByteString v) {
    if (v != null) {
      hasSessionKey = true;
      sessionKey = v;
    }
    return this;
  }

  private Bundle2 profile = null;
  public Bundle2 getProfile() { return profile; }
  public UserInfo setProfile(Bundle2 v) { profile = v; return this; }

  /**
   * Field 5; it is set only by readFrom, on tag 42 (5 << 3 plus wire type 2).
   */
  private LinkList visitorSetting = null;
  public LinkList getVisitorSetting() { return visitorSetting; }

  private MatchGroup matchSetting = null;
  public MatchGroup getMatchSetting() { return matchSetting; }

  private ItemBatch filterSetting = null;
  public ItemBatch getFilterSetting() { return filterSetting; }

  @Override
  public void writeTo(CodedOutput out) throws IOException {
    if (hasStatus) out.writeInt32(1, status);
    if (hasIsNew) out.writeInt32(2, isNew);
    if (hasSessionKey) out.writeBytes(3, sessionKey);
    // Each nested message is written with its own length prefix, which getSerializedSize counts
    // through computeMessageSize under the same null test.
    if (profile != null) out.writeMessage(4, profile);
    if (visitorSetting != null) out.writeMessage(5, visitorSetting);
    if (matchSetting != null) out.writeMessage(6, matchSetting);
    if (filterSetting != null) out.writeMessage(7, filterSetting);
  }

  @Override
  public int getSerializedSize() {
    int size = 0;
    if (hasStatus) size += CodedOutput.computeInt32Size(1, status);
    if (hasIsNew) size += CodedOutput.computeInt32Size(2, isNew);
    if (hasSessionKey) size += CodedOutput.computeBytesSize(3, sessionKey);
    if (profile != null) size += CodedOutput.computeMessageSize(4, profile);
    if (visitorSetting != null) size += CodedOutput.computeMessageSize(5, visitorSetting);
    if (matchSetting != null) size += CodedOutput.computeMessageSize(6, matchSetting);
    if (filterSetting != null) size += CodedOutput.computeMessageSize(7, filterSetting);
    return size;
  }

  @Override
  public UserInfo readFrom(CodedInput in) {
    while (true) {
      int tag = in.readTag();
      switch (tag) {
        case 0:
          return this;
        case 8:
          hasStatus = true;
          this.status = in.readInt32();
          break;
        case 16:
          hasIsNew = true;
          this.isNew = in.readInt32();
          break;
        case 26:
          hasSessionKey = true;
          this.sessionKey = in.readBytes();
          break;
        case 34:
          this.profile = new Bundle2();
          in.readMessage(this.profile);
          break;
        case 42:
          this.visitorSetting = new LinkList();
          in.readMessage(this.visitorSetting);
          break;
        case 50:
          this.matchSetting = new MatchGroup();
          in.readMessage(this.matchSetting);
          break;
        case 58:
          this.filterSetting = new ItemBatch();
          in.readMessage(this.filterSetting);
          break;
        default:
          if (!parseUnknownField(in, tag)) return this;
          break;
      }
    }
  }
}
