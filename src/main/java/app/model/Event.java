/*
 * Encodes and decodes a three-field message, two ints and a string at field numbers 1 to 3, each
 * written only after it is set.
 */
package app.model;

import proto.CodedInput;
import proto.CodedOutput;
import proto.Request2;
import java.io.IOException;

/**
 * A card message body.
 */
public final class Event extends Request2 {

  private boolean hasMsgType;
  private int msgType = 0;
  public int getMsgType() { return msgType; }
  /**
   * Setting 0 still marks the field present, so it is written even though it equals the default.
   */
  public Event setMsgType(int v) {
    hasMsgType = true;
    msgType = v;
    return this;
  }

  private boolean hasSubType;
  private int subType = 0;
  public int getSubType() { return subType; }
  public Event setSubType(int v) {
    hasSubType = true;
    subType = v;
    return this;
  }

  private boolean hasText;
  private String text = "";
  public String getText() { return text; }
  /**
   * Null is ignored; the previous text and its flag stay.
   */
  public Event setText(String v) {
    if (v != null) {
      hasText = true;
      text = v;
    }
    return this;
  }

  @Override
  public void writeTo(CodedOutput out) throws IOException {
    if (hasMsgType) out.writeInt32(1, msgType);
    if (hasSubType) out.writeInt32(2, subType);
    if (hasText) out.writeString(3, text);
  }

  @Override
  public int getSerializedSize() {
    // Tracks writeTo exactly, counting only the flagged fields.
    int size = 0;
    if (hasMsgType) size += CodedOutput.computeInt32Size(1, msgType);
    if (hasSubType) size += CodedOutput.computeInt32Size(2, subType);
    if (hasText) size += CodedOutput.computeStringSize(3, text);
    return size;
  }

  @Override
  public Event readFrom(CodedInput in) {
    while (true) {
      int tag = in.readTag();
      switch (tag) {
        case 0:
          return this;
        case 8:
          hasMsgType = true;
          this.msgType = in.readInt32();
          break;
        // Tag 16 is (2 << 3) | 0, a varint for the sub type; tag 26 is (3 << 3) | 2, the
        // length-delimited text.
        case 16:
          hasSubType = true;
          this.subType = in.readInt32();
          break;
        case 26:
          hasText = true;
          this.text = in.readString();
          break;
        default:
          // Unknown tags are skipped through the inherited handler; if it returns false, the loop
          // exits with what was read.
          if (!parseUnknownField(in, tag)) return this;
          break;
      }
    }
  }
}
