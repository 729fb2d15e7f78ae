/*
 * Encodes and decodes a six-field request message: a string, a 64-bit time and an int type at
 * fields 1 to 3, two byte strings at 4 and 5, and a nested Setting at 6. Setters mark each scalar
 * present; writeTo and getSerializedSize then emit only those fields, and readFrom fills them back
 * by tag.
 */
package app.model;

import proto.ByteString;
import proto.CodedInput;
import proto.CodedOutput;
import proto.Request2;
import java.io.IOException;

/**
 * The login or register request body (RSA).
 */
public final class LoginRequest extends Request2 {

  private boolean hasUin;
  private String uin = "";
  public LoginRequest setUin(String v) {
    if (v != null) {
      hasUin = true;
      uin = v;
    }
    return this;
  }

  private boolean hasTime;
  private long time = 0L;
  /**
   * Time is written as a 64-bit varint, so values past the int range keep their full width.
   */
  public LoginRequest setTime(long v) {
    hasTime = true;
    time = v;
    return this;
  }

  private boolean hasType;
  private int type = 0;
  public int getType() { return type; }
  public LoginRequest setType(int v) {
    hasType = true;
    type = v;
    return this;
  }

  private boolean hasRandomKey;
  private ByteString randomKey = ByteString.EMPTY;
  public ByteString getRandomKey() { return randomKey; }
  /**
   * Key and password are raw bytes; null is ignored, leaving the previous bytes and flag.
   */
  public LoginRequest setRandomKey(ByteString v) {
    if (v != null) {
      hasRandomKey = true;
      randomKey = v;
    }
    return this;
  }

  private boolean hasPassword;
  private ByteString password = ByteString.EMPTY;
  public ByteString getPassword() { return password; }
  public LoginRequest setPassword(ByteString v) {
    if (v != null) {
      hasPassword = true;
      password = v;
    }
    return this;
  }

  private Setting setting = null;
  /**
   * No flag: the Setting counts as present when non-null, and null removes field 6.
   */
  public LoginRequest setSetting(Setting v) { setting = v; return this; }

  @Override
  public void writeTo(CodedOutput out) throws IOException {
    if (hasUin) out.writeString(1, uin);
    if (hasTime) out.writeInt64(2, time);
    if (hasType) out.writeInt32(3, type);
    if (hasRandomKey) out.writeBytes(4, randomKey);
    if (hasPassword) out.writeBytes(5, password);
    if (setting != null) out.writeMessage(6, setting);
  }

  @Override
  public int getSerializedSize() {
    // Counts the same fields as writeTo under the same conditions; the two must change together.
    int size = 0;
    if (hasUin) size += CodedOutput.computeStringSize(1, uin);
    if (hasTime) size += CodedOutput.computeInt64Size(2, time);
    if (hasType) size += CodedOutput.computeInt32Size(3, type);
    if (hasRandomKey) size += CodedOutput.computeBytesSize(4, randomKey);
    if (hasPassword) size += CodedOutput.computeBytesSize(5, password);
    if (setting != null) size += CodedOutput.computeMessageSize(6, setting);
    return size;
  }

  @Override
  public LoginRequest readFrom(CodedInput in) {
    while (true) {
      int tag = in.readTag();
      switch (tag) {
        case 0:
          return this;
        case 10:
          hasUin = true;
          this.uin = in.readString();
          break;
        case 16:
          hasTime = true;
          this.time = in.readInt64();
          break;
        // Tag 24 is (3 << 3) | 0, the varint type; tag 16 above is the int64 time.
        case 24:
          hasType = true;
          this.type = in.readInt32();
          break;
        case 34:
          hasRandomKey = true;
          this.randomKey = in.readBytes();
          break;
        case 42:
          hasPassword = true;
          this.password = in.readBytes();
          break;
        case 50:
          // A new Setting replaces any previous one, so only the last field 6 on the wire is kept.
          this.setting = new Setting();
          in.readMessage(this.setting);
          break;
        default:
          if (!parseUnknownField(in, tag)) return this;
          break;
      }
    }
  }
}
