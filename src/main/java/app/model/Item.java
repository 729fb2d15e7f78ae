/*
 * Encodes and decodes a two-field message, a string at field 1 and an int at field 2, each written
 * only once set.
 */
package app.model;

import proto.CodedInput;
import proto.CodedOutput;
import proto.Request2;
import java.io.IOException;

/**
 * One server: host name and port (count).
 */
public final class Item extends Request2 {

  private boolean hasName;
  private String name = "";
  public String getName() { return name; }
  /**
   * Null is ignored, so the old name and its flag stay unchanged.
   */
  public Item setName(String v) {
    if (v != null) {
      hasName = true;
      name = v;
    }
    return this;
  }

  private boolean hasCount;
  private int count = 0;
  public int getCount() { return count; }
  /**
   * Setting 0 marks the field present and writes it, unlike a count that was never set.
   */
  public Item setCount(int v) {
    hasCount = true;
    count = v;
    return this;
  }

  @Override
  public void writeTo(CodedOutput out) throws IOException {
    if (hasName) out.writeString(1, name);
    if (hasCount) out.writeInt32(2, count);
  }

  @Override
  public int getSerializedSize() {
    int size = 0;
    if (hasName) size += CodedOutput.computeStringSize(1, name);
    if (hasCount) size += CodedOutput.computeInt32Size(2, count);
    return size;
  }

  @Override
  public Item readFrom(CodedInput in) {
    while (true) {
      int tag = in.readTag();
      switch (tag) {
        case 0:
          return this;
        // Tag 10 is (1 << 3) | 2 for the length-delimited name; tag 16 is (2 << 3) | 0 for the
        // varint count.
        case 10:
          hasName = true;
          this.name = in.readString();
          break;
        case 16:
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
