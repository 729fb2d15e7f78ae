/*
 * Encodes and decodes a pair of ints at field numbers 1 and 2, each emitted only once set.
 */
package app.model;

import proto.CodedInput;
import proto.CodedOutput;
import proto.Request2;
import java.io.IOException;

/**
 * A key and an int value.
 */
public final class InfoIntItem extends Request2 {

  private boolean hasKey;
  private int key = 0;
  public int getKey() { return key; }
  public InfoIntItem setKey(int v) {
    hasKey = true;
    key = v;
    return this;
  }

  private boolean hasValue;
  private int value = 0;
  public int getValue() { return value; }
  /**
   * A value of 0 set here is still written, because the flag rather than the value decides the
   * output.
   */
  public InfoIntItem setValue(int v) {
    hasValue = true;
    value = v;
    return this;
  }

  @Override
  public void writeTo(CodedOutput out) throws IOException {
    if (hasKey) out.writeInt32(1, key);
    if (hasValue) out.writeInt32(2, value);
  }

  @Override
  public int getSerializedSize() {
    int size = 0;
    if (hasKey) size += CodedOutput.computeInt32Size(1, key);
    if (hasValue) size += CodedOutput.computeInt32Size(2, value);
    return size;
  }

  @Override
  public InfoIntItem readFrom(CodedInput in) {
    while (true) {
      int tag = in.readTag();
      switch (tag) {
        case 0:
          return this;
        // Tags 8 and 16 are (1 << 3) | 0 and (2 << 3) | 0, both varints.
        case 8:
          hasKey = true;
          this.key = in.readInt32();
          break;
        case 16:
          hasValue = true;
          this.value = in.readInt32();
          break;
        default:
          // If the inherited parseUnknownField returns false, reading ends with the fields read so
          // far.
          if (!parseUnknownField(in, tag)) return this;
          break;
      }
    }
  }
}
