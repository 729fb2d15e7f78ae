/*
 * Models a message with a nested MessageId (field 1), four int32 fields and two strings, each
 * written only when set. subType has no setter, so only readFrom fills it. The other fields have
 * chainable setters that set their presence flags. writeTo and getSerializedSize walk fields 1 to
 * 7 in the same order under the same conditions, which keeps the computed length consistent with
 * the output.
 */
package app.model;

import proto.CodedInput;
import proto.CodedOutput;
import proto.Request2;
import java.io.IOException;

/**
 * The first part of a chat message.
 */
public final class Record extends Request2 {

  private MessageId message = null;
  public MessageId getMessage() { return message; }
  /**
   * Null clears the nested id and leaves field 1 out of the output.
   */
  public Record setMessage(MessageId v) { message = v; return this; }

  /**
   * Stays unset unless tag 16 is parsed; once parsed, it is written back unchanged by the next
   * writeTo.
   */
  private boolean hasSubType;
  private int subType = 0;
  public int getSubType() { return subType; }

  private boolean hasPeerUin;
  private int peerUin = 0;
  public int getPeerUin() { return peerUin; }
  public Record setPeerUin(int v) {
    hasPeerUin = true;
    peerUin = v;
    return this;
  }

  private boolean hasContent;
  private String content = "";
  public String getContent() { return content; }
  /**
   * Null leaves both the value and the flag as they were. An empty string marks the field present
   * and is written with zero length.
   */
  public Record setContent(String v) {
    if (v != null) {
      hasContent = true;
      content = v;
    }
    return this;
  }

  private boolean hasExtra;
  private String extra = "";
  public String getExtra() { return extra; }
  /**
   * Follows the same null rule as setContent.
   */
  public Record setExtra(String v) {
    if (v != null) {
      hasExtra = true;
      extra = v;
    }
    return this;
  }

  private boolean hasType;
  private int type = 0;
  public int getType() { return type; }
  public Record setType(int v) {
    hasType = true;
    type = v;
    return this;
  }

  private boolean hasTimestamp;
  private int timestamp = 0;
  public int getTimestamp() { return timestamp; }
  /**
   * Like the other int setters, this sets the flag for any value, 0 included.
   */
  public Record setTimestamp(int v) {
    hasTimestamp = true;
    timestamp = v;
    return this;
  }

  @Override
  public void writeTo(CodedOutput out) throws IOException {
    if (message != null) out.writeMessage(1, message);
    if (hasSubType) out.writeInt32(2, subType);
    if (hasPeerUin) out.writeInt32(3, peerUin);
    if (hasContent) out.writeString(4, content);
    if (hasExtra) out.writeString(5, extra);
    if (hasType) out.writeInt32(6, type);
    if (hasTimestamp) out.writeInt32(7, timestamp);
  }

  @Override
  public int getSerializedSize() {
    int size = 0;
    if (message != null) size += CodedOutput.computeMessageSize(1, message);
    if (hasSubType) size += CodedOutput.computeInt32Size(2, subType);
    if (hasPeerUin) size += CodedOutput.computeInt32Size(3, peerUin);
    if (hasContent) size += CodedOutput.computeStringSize(4, content);
    if (hasExtra) size += CodedOutput.computeStringSize(5, extra);
    if (hasType) size += CodedOutput.computeInt32Size(6, type);
    if (hasTimestamp) size += CodedOutput.computeInt32Size(7, timestamp);
    return size;
  }

  @Override
  public Record readFrom(CodedInput in) {
    while (true) {
      int tag = in.readTag();
      switch (tag) {
        case 0:
          return this;
        case 10:
          this.message = new MessageId();
          in.readMessage(this.message);
          break;
        // Tags 16, 24, 48 and 56 are varint fields 2, 3, 6 and 7. Tags 10, 34 and 42 are
        // length-delimited fields 1, 4 and 5.
        case 16:
          hasSubType = true;
          this.subType = in.readInt32();
          break;
        case 24:
          hasPeerUin = true;
          this.peerUin = in.readInt32();
          break;
        case 34:
          hasContent = true;
          this.content = in.readString();
          break;
        case 42:
          hasExtra = true;
          this.extra = in.readString();
          break;
        case 48:
          hasType = true;
          this.type = in.readInt32();
          break;
        case 56:
          hasTimestamp = true;
          this.timestamp = in.readInt32();
          break;
        default:
          // A false result from parseUnknownField ends parsing early and returns the fields read
          // so far.
          if (!parseUnknownField(in, tag)) return this;
          break;
      }
    }
  }
}
