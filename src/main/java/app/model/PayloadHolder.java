/*
 * Wraps a single optional Event under field number 3, writing it as one nested message when it is
 * set and nothing otherwise. mergeFromStream fills the payload from tag 26 and hands every other
 * tag to parseUnknownField. parseFrom builds a fresh holder from raw bytes through the inherited
 * byte-array mergeFrom.
 */
package app.model;

import proto.CodedReader;
import proto.CodedWriter;
import proto.Request2;
import java.io.IOException;

public final class PayloadHolder extends Request2 {

  // payload = 3;
  private boolean hasPayload;
  /**
   * Null until setPayload is called, and hasPayload tells whether getPayload returns a real Event.
   */
  private Event payload_ = null;
  public boolean hasPayload() { return hasPayload; }
  public Event getPayload() { return payload_; }
  public PayloadHolder setPayload(Event value) {
    if (value == null) {
      throw new NullPointerException();
    }
    hasPayload = true;
    payload_ = value;
    return this;
  }
  
  @Override
  public void writeTo(CodedWriter output) throws IOException {
    if (hasPayload()) {
      output.writeMessage(3, getPayload());
    }
  }

  private int memoizedSerializedSize = -1;
  
  @Override
  public int getSerializedSize() {
    // -1 marks a size not yet computed; setPayload does not reset it.
    if (memoizedSerializedSize < 0) {
      computeSerializedSize();
    }
    return memoizedSerializedSize;
  }

  @Override
  public int computeSerializedSize() {
    int size = 0;
    if (hasPayload()) {
      size += CodedWriter.computeMessageSize(3, getPayload());
    }
    memoizedSerializedSize = size;
    return memoizedSerializedSize;
  }

  public PayloadHolder mergeFromStream(CodedReader input)
      {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        // The default branch sits before case 26, but Java matches case labels by value, so tag 26
        // still reaches its own case.
        default: {
          if (!parseUnknownField(input, tag)) {
            return this;
          }
          break;
        }
        // Tag 26 is field 3 with the length-delimited wire type, (3 << 3) | 2; a second occurrence
        // replaces the earlier payload.
        case 26: {
          Event subBuilder = new Event();
          input.readMessage(subBuilder);
          setPayload(subBuilder);
          break;
        }
      }
    }
  }

  public static PayloadHolder parseFrom(byte[] data)
      {
    return (PayloadHolder) new PayloadHolder().mergeFrom(data);
  }

  @Override
  public Request2 mergeFrom(CodedReader reader) {
    return mergeFromStream(reader);
  }

}
