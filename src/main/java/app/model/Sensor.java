/*
 * Holds a string (field 1) and two int32 fields (2 and 3). Each has a chainable setter and is
 * written only once flagged present. Only kind exposes its presence flag, through hasKind, so
 * callers can tell an absent kind from one sent as 0.
 */
package app.model;

import proto.CodedInput;
import proto.CodedOutput;
import proto.Request2;
import java.io.IOException;

/**
 * A pulled push: its text (label), number (kind) and command (count).
 */
public final class Sensor extends Request2 {

  private boolean hasLabel;
  private String label = "";
  public String getLabel() { return label; }
  /**
   * Null is ignored, and the earlier label and its flag stay as they were.
   */
  public Sensor setLabel(String v) {
    if (v != null) {
      hasLabel = true;
      label = v;
    }
    return this;
  }

  private boolean hasKind;
  private int kind = 0;
  public int getKind() { return kind; }
  public Sensor setKind(int v) {
    hasKind = true;
    kind = v;
    return this;
  }
  /**
   * Returns true after setKind or after tag 16 is parsed, even when the value is 0.
   */
  public boolean hasKind() { return hasKind; }

  private boolean hasCount;
  private int count = 0;
  public int getCount() { return count; }
  public Sensor setCount(int v) {
    hasCount = true;
    count = v;
    return this;
  }

  @Override
  public void writeTo(CodedOutput out) throws IOException {
    if (hasLabel) out.writeString(1, label);
    if (hasKind) out.writeInt32(2, kind);
    if (hasCount) out.writeInt32(3, count);
  }

  @Override
  public int getSerializedSize() {
    int size = 0;
    if (hasLabel) size += CodedOutput.computeStringSize(1, label);
    if (hasKind) size += CodedOutput.computeInt32Size(2, kind);
    if (hasCount) size += CodedOutput.computeInt32Size(3, count);
    return size;
  }

  @Override
  public Sensor readFrom(CodedInput in) {
    while (true) {
      int tag = in.readTag();
      switch (tag) {
        case 0:
          return this;
        // Tag 10 = 1 << 3 | 2 is the string field. Tags 16 and 24 are varint fields 2 and 3.
        case 10:
          hasLabel = true;
          this.label = in.readString();
          break;
        case 16:
          hasKind = true;
          this.kind = in.readInt32();
          break;
        case 24:
          hasCount = true;
          this.count = in.readInt32();
          break;
        default:
          if (!parseUnknownField(in, tag)) return this;
          break;
      }
    }
  }
}
