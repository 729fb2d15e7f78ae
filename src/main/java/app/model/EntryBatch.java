/*
 * Encodes and decodes a message holding one repeated nested-message field, number 1.
 */
package app.model;

import proto.CodedInput;
import proto.CodedOutput;
import proto.Request2;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * A page of real-stuff entries.
 */
public final class EntryBatch extends Request2 {

  private List<TrackInfo> entries = new ArrayList<TrackInfo>();
  /**
   * Returns the live list; with no add method, entries come from readFrom or from callers mutating
   * this list.
   */
  public List<TrackInfo> getEntries() { return entries; }

  @Override
  public void writeTo(CodedOutput out) throws IOException {
    for (TrackInfo v : entries) out.writeMessage(1, v);
  }

  @Override
  public int getSerializedSize() {
    int size = 0;
    for (TrackInfo v : entries) size += CodedOutput.computeMessageSize(1, v);
    return size;
  }

  @Override
  public EntryBatch readFrom(CodedInput in) {
    while (true) {
      int tag = in.readTag();
      switch (tag) {
        case 0:
          return this;
        // Each occurrence of tag 10 parses one TrackInfo and appends it, so list order follows
        // wire order.
        case 10: {
          TrackInfo v = new TrackInfo();
          in.readMessage(v);
          this.entries.add(v);
          break;
        }
        default:
          if (!parseUnknownField(in, tag)) return this;
          break;
      }
    }
  }
}
