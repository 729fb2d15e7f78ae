/*
 * Encodes and decodes a two-field message, an int under field 1 and a string under field 2, each
 * written only once set.
 */
package app.model;

import proto.CodedInput;
import proto.CodedOutput;
import proto.Request2;
import java.io.IOException;

/**
 * A typed text item of a profile (type is also read as key).
 */
public final class CardRecord extends Request2 {

  private boolean hasType;
  private int type = 0;
  public int getType() { return type; }
  public int getKey() { return type; }
  public CardRecord setType(int v) {
    hasType = true;
    type = v;
    return this;
  }
  /**
   * Writes the same field as setType, so whichever of the two is called last decides the value;
   * both mark it present.
   */
  public CardRecord setKey(int v) {
    hasType = true;
    type = v;
    return this;
  }

  private boolean hasValue;
  private String value = "";
  public String getValue() { return value; }
  /**
   * Null leaves the value and its flag unchanged; an empty string is kept and still written.
   */
  public CardRecord setValue(String v) {
    if (v != null) {
      hasValue = true;
      value = v;
    }
    return this;
  }

  @Override
  public void writeTo(CodedOutput out) throws IOException {
    if (hasType) out.writeInt32(1, type);
    if (hasValue) out.writeString(2, value);
  }

  @Override
  public int getSerializedSize() {
    int size = 0;
    if (hasType) size += CodedOutput.computeInt32Size(1, type);
    if (hasValue) size += CodedOutput.computeStringSize(2, value);
    return size;
  }

  @Override
  public CardRecord readFrom(CodedInput in) {
    while (true) {
      int tag = in.readTag();
      switch (tag) {
        case 0:
          return this;
        case 8:
          hasType = true;
          this.type = in.readInt32();
          break;
        // Tag 18 is field 2 with wire type 2, (2 << 3) | 2, the length-delimited string.
        case 18:
          hasValue = true;
          this.value = in.readString();
          break;
        default:
          if (!parseUnknownField(in, tag)) return this;
          break;
      }
    }
  }
}
