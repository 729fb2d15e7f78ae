/*
 * Groups one int32 uin (field 1) with four optional nested messages (fields 2 to 5). It can be
 * built with setters, encoded through serialize and decoded through readFrom. Only uin has a
 * presence flag; each nested part is present exactly when it is non-null, so a setter given null
 * removes that part from the output. writeTo and getSerializedSize check the same five conditions
 * in the same field order.
 */
package app.model;

import proto.CodedInput;
import proto.CodedOutput;
import proto.Request2;
import java.io.IOException;

/**
 * One user's profile and settings, sent and received by profile sync.
 */
public final class ProfileEditRequest extends Request2 {

  private boolean hasUin;
  private int uin = 0;
  public int getUin() { return uin; }
  /**
   * Sets the flag even for 0, so a uin of 0 is still encoded. Nothing clears the flag once it is
   * set.
   */
  public ProfileEditRequest setUin(int v) {
    hasUin = true;
    uin = v;
    return this;
  }

  private Bundle2 profile = null;
  public Bundle2 getProfile() { return profile; }
  public ProfileEditRequest setProfile(Bundle2 v) { profile = v; return this; }

  private LinkList visitorSetting = null;
  public LinkList getVisitorSetting() { return visitorSetting; }
  /**
   * The setter names differ from the getter names, for example setVisitor and getVisitorSetting,
   * but each setter stores into the field shown.
   */
  public ProfileEditRequest setVisitor(LinkList v) { visitorSetting = v; return this; }

  private MatchGroup matchSetting = null;
  public MatchGroup getMatchSetting() { return matchSetting; }
  public ProfileEditRequest setMatch(MatchGroup v) { matchSetting = v; return this; }

  private ItemBatch filterSetting = null;
  public ItemBatch getFilterSetting() { return filterSetting; }
  public ProfileEditRequest setFilter(ItemBatch v) { filterSetting = v; return this; }

  public byte[] serialize() { return toByteArray(); }

  @Override
  public void writeTo(CodedOutput out) throws IOException {
    if (hasUin) out.writeInt32(1, uin);
    if (profile != null) out.writeMessage(2, profile);
    if (visitorSetting != null) out.writeMessage(3, visitorSetting);
    if (matchSetting != null) out.writeMessage(4, matchSetting);
    if (filterSetting != null) out.writeMessage(5, filterSetting);
  }

  @Override
  public int getSerializedSize() {
    int size = 0;
    if (hasUin) size += CodedOutput.computeInt32Size(1, uin);
    if (profile != null) size += CodedOutput.computeMessageSize(2, profile);
    if (visitorSetting != null) size += CodedOutput.computeMessageSize(3, visitorSetting);
    if (matchSetting != null) size += CodedOutput.computeMessageSize(4, matchSetting);
    if (filterSetting != null) size += CodedOutput.computeMessageSize(5, filterSetting);
    return size;
  }

  @Override
  public ProfileEditRequest readFrom(CodedInput in) {
    while (true) {
      int tag = in.readTag();
      switch (tag) {
        case 0:
          return this;
        // Tag 8 is field 1 as a varint. Tags 18, 26, 34 and 42 are fields 2 to 5 as
        // length-delimited messages, and each is parsed into a new object that replaces any
        // earlier one.
        case 8:
          hasUin = true;
          this.uin = in.readInt32();
          break;
        case 18:
          this.profile = new Bundle2();
          in.readMessage(this.profile);
          break;
        case 26:
          this.visitorSetting = new LinkList();
          in.readMessage(this.visitorSetting);
          break;
        case 34:
          this.matchSetting = new MatchGroup();
          in.readMessage(this.matchSetting);
          break;
        case 42:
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
