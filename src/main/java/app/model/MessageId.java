/*
 * Carries one optional string id as field 1, and a presence flag decides whether it is written.
 */
package app.model;

import proto.CodedInput;
import proto.CodedOutput;
import proto.Request2;
import java.io.IOException;

/**
 * The id of a chat message.
 */
public final class MessageId extends Request2 {

  private boolean hasId;
  private String id = "";
  public String getId() { return id; }
  /**
   * Null is ignored and leaves the previous value and flag unchanged. An empty string still sets
   * the flag, so it is written as a zero-length field.
   */
  public MessageId setId(String v) {
    if (v != null) {
      hasId = true;
      id = v;
    }
    return this;
  }

  @Override
  public void writeTo(CodedOutput out) throws IOException {
    if (hasId) out.writeString(1, id);
  }

  @Override
  public int getSerializedSize() {
    int size = 0;
    if (hasId) size += CodedOutput.computeStringSize(1, id);
    return size;
  }

  @Override
  public MessageId readFrom(CodedInput in) {
    while (true) {
      int tag = in.readTag();
      switch (tag) {
        case 0:
          return this;
        // Tag 10 is field 1, length-delimited. Marking the field present means a parsed id, even
        // an empty one, is written back.
        case 10:
          hasId = true;
          this.id = in.readString();
          break;
        default:
          if (!parseUnknownField(in, tag)) return this;
          break;
      }
    }
  }
}
