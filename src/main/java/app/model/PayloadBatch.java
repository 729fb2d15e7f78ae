/*
 * Wraps a sequence of Payload messages as repeated field 1. addPayload appends, writeTo and
 * getSerializedSize emit or measure one length-delimited record per element, and mergeFrom decodes
 * each tag 10 record into a fresh Payload and appends it.
 */
package app.model;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import proto.MessageReader;
import proto.MessageWriter;
import proto.Request2;

// Message holding a repeated list of payloads.
public final class PayloadBatch extends Request2 {

  private List<Payload> payloads = Collections.emptyList();
  public List<Payload> getPayloads() {
    return payloads;
  }
  public PayloadBatch addPayload(Payload value) {
    if (value == null) {
      throw new NullPointerException();
    }
    // The initial list is the shared immutable empty list, so the first add swaps in a mutable
    // ArrayList.
    if (payloads.isEmpty()) {
      payloads = new ArrayList<Payload>();
    }
    payloads.add(value);
    return this;
  }

  @Override
  public void writeTo(MessageWriter writer) throws IOException {
    for (Payload element : getPayloads()) {
      writer.writeMessage(1, element);
    }
  }

  /**
   * Stays at -1 until getSerializedSize runs. Adding payloads afterwards does not reset it.
   */
  private int cachedSize = -1;
  @Override
  public int getCachedSize() {
    if (cachedSize < 0) {
      getSerializedSize();
    }
    return cachedSize;
  }
  @Override
  public int getSerializedSize() {
    int size = 0;
    for (Payload element : getPayloads()) {
      size += MessageWriter.computeMessageSize(1, element);
    }
    cachedSize = size;
    return size;
  }

  @Override
  public PayloadBatch mergeFrom(MessageReader reader) {
    while (true) {
      int tag = reader.readTag();
      switch(tag) {
        case 0:
          return this;
        default: {
          if (!parseUnknownField(reader, tag)) {
            return this;
          }
          break;
        }
        // 10 is field 1 with wire type 2. Each occurrence appends a new Payload and never replaces
        // an existing one.
        case 10: {
          Payload value = new Payload();
          reader.readMessage(value);
          addPayload(value);
          break;
        }
      }
    }
  }
}
