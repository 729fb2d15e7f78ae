/*
 * Holds an int32 level (field 1) and a byte-string mode (field 2). Each is written only after its
 * presence flag is set, either by a setter or by parsing.
 */
package app.model;

import proto.ByteString;
import proto.CodedInput;
import proto.CodedOutput;
import proto.Request2;
import java.io.IOException;

/**
 * The password reset reply: level 0 is success, mode the wording.
 */
public final class Rating extends Request2 {

  private boolean hasLevel;
  private int level = 0;
  public int getLevel() { return level; }
  /**
   * The flag is set for any value, 0 included, so a level of 0 set here is written explicitly.
   */
  public Rating setLevel(int v) {
    hasLevel = true;
    level = v;
    return this;
  }

  private boolean hasMode;
  private ByteString mode = ByteString.EMPTY;
  public ByteString getMode() { return mode; }
  /**
   * Null is ignored. ByteString.EMPTY is a valid value and still marks the field present.
   */
  public Rating setMode(ByteString v) {
    if (v != null) {
      hasMode = true;
      mode = v;
    }
    return this;
  }

  @Override
  public void writeTo(CodedOutput out) throws IOException {
    if (hasLevel) out.writeInt32(1, level);
    if (hasMode) out.writeBytes(2, mode);
  }

  @Override
  public int getSerializedSize() {
    int size = 0;
    if (hasLevel) size += CodedOutput.computeInt32Size(1, level);
    if (hasMode) size += CodedOutput.computeBytesSize(2, mode);
    return size;
  }

  @Override
  public Rating readFrom(CodedInput in) {
    while (true) {
      int tag = in.readTag();
      switch (tag) {
        case 0:
          return this;
        // Tag 8 = 1 << 3 | 0 is the varint level, and tag 18 = 2 << 3 | 2 is the length-delimited
        // mode.
        case 8:
          hasLevel = true;
          this.level = in.readInt32();
          break;
        case 18:
          hasMode = true;
          this.mode = in.readBytes();
          break;
        default:
          if (!parseUnknownField(in, tag)) return this;
          break;
      }
    }
  }
}
