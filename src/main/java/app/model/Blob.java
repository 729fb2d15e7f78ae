/*
 * Holds one optional bytes field and converts it to and from protobuf wire format: the setter
 * marks the field present, writeTo and getSerializedSize emit it only when present, and readFrom
 * fills it from a tag stream.
 */
package app.model;

import proto.ByteString;
import proto.CodedInput;
import proto.CodedOutput;
import proto.Request2;
import java.io.IOException;

/**
 * The second part of a chat message: its body bytes.
 */
public final class Blob extends Request2 {

  private boolean hasData;
  private ByteString data = ByteString.EMPTY;
  public ByteString getData() { return data; }
  /**
   * A null argument is ignored, leaving the old bytes and the presence flag as they were.
   */
  public Blob setData(ByteString v) {
    if (v != null) {
      hasData = true;
      data = v;
    }
    return this;
  }

  @Override
  public void writeTo(CodedOutput out) throws IOException {
    if (hasData) out.writeBytes(1, data);
  }

  @Override
  public int getSerializedSize() {
    int size = 0;
    if (hasData) size += CodedOutput.computeBytesSize(1, data);
    return size;
  }

  @Override
  public Blob readFrom(CodedInput in) {
    while (true) {
      int tag = in.readTag();
      switch (tag) {
        case 0:
          return this;
        case 10:
          hasData = true;
          this.data = in.readBytes();
          break;
        default:
          if (!parseUnknownField(in, tag)) return this;
          break;
      }
    }
  }
}
