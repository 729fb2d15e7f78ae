/*
 * Holds two int32 fields, a string and two byte strings under fields 1 to 5. Each has a presence
 * flag that writeTo and getSerializedSize test in the same order. Four getters, getCount, getUin,
 * getUinValue and getId, all return the same count field. state has a getter and hasState but no
 * setter, so only parsing fills it.
 */
package app.model;

import proto.ByteString;
import proto.CodedInput;
import proto.CodedOutput;
import proto.Request2;
import java.io.IOException;

/**
 * A user id: count is the uin (also read as getUin and getUinValue), number the id type (5 phone,
 * 9 default), title the account, mode the area code, state the open id.
 */
public final class Setting extends Request2 {

  private boolean hasCount;
  private int count = 0;
  public int getCount() { return count; }
  public int getUin() { return count; }
  public int getUinValue() { return count; }
  public int getId() { return count; }
  /**
   * The has methods in this class expose each field's flag, so callers can tell a field sent as 0
   * or empty from one that was absent.
   */
  public boolean hasCount() { return hasCount; }
  public Setting setCount(int v) {
    hasCount = true;
    count = v;
    return this;
  }

  private boolean hasNumber;
  private int number = 0;
  public int getNumber() { return number; }
  public boolean hasNumber() { return hasNumber; }
  public Setting setNumber(int v) {
    hasNumber = true;
    number = v;
    return this;
  }

  private boolean hasTitle;
  private String title = "";
  public String getTitle() { return title; }
  public boolean hasTitle() { return hasTitle; }
  /**
   * Null is ignored and keeps the earlier title and flag. setMode follows the same rule.
   */
  public Setting setTitle(String v) {
    if (v != null) {
      hasTitle = true;
      title = v;
    }
    return this;
  }

  private boolean hasMode;
  private ByteString mode = ByteString.EMPTY;
  public ByteString getMode() { return mode; }
  public boolean hasMode() { return hasMode; }
  public Setting setMode(ByteString v) {
    if (v != null) {
      hasMode = true;
      mode = v;
    }
    return this;
  }

  /**
   * Only readFrom, on tag 42, sets this flag, so a Setting built with setters never writes field
   * 5.
   */
  private boolean hasState;
  private ByteString state = ByteString.EMPTY;
  public ByteString getState() { return state; }
  public boolean hasState() { return hasState; }

  @Override
  public void writeTo(CodedOutput out) throws IOException {
    if (hasCount) out.writeInt32(1, count);
    if (hasNumber) out.writeInt32(2, number);
    if (hasTitle) out.writeString(3, title);
    if (hasMode) out.writeBytes(4, mode);
    if (hasState) out.writeBytes(5, state);
  }

  @Override
  public int getSerializedSize() {
    int size = 0;
    if (hasCount) size += CodedOutput.computeInt32Size(1, count);
    if (hasNumber) size += CodedOutput.computeInt32Size(2, number);
    if (hasTitle) size += CodedOutput.computeStringSize(3, title);
    if (hasMode) size += CodedOutput.computeBytesSize(4, mode);
    if (hasState) size += CodedOutput.computeBytesSize(5, state);
    return size;
  }

  @Override
  public Setting readFrom(CodedInput in) {
    while (true) {
      int tag = in.readTag();
      switch (tag) {
        case 0:
          return this;
        // Tags 8 and 16 are varint fields 1 and 2. Tags 26, 34 and 42 are length-delimited fields
        // 3 to 5, for example 34 = 4 << 3 | 2.
        case 8:
          hasCount = true;
          this.count = in.readInt32();
          break;
        case 16:
          hasNumber = true;
          this.number = in.readInt32();
          break;
        case 26:
          hasTitle = true;
          this.title = in.readString();
          break;
        case 34:
          hasMode = true;
          this.mode = in.readBytes();
          break;
        case 42:
          hasState = true;
          this.state = in.readBytes();
          break;
        default:
          if (!parseUnknownField(in, tag)) return this;
          break;
      }
    }
  }
}
