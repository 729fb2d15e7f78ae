/*
 * Pairs a repeated list of Envelope entries (field 1) with an optional int32 count (field 2). Only
 * parsing sets count, and nothing ties it to the list size, so count can differ from
 * getSamples().size().
 */
package app.model;

import proto.CodedInput;
import proto.CodedOutput;
import proto.Request2;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * A meeting header page: its audience and their count.
 */
public final class SampleBatch extends Request2 {

  private List<Envelope> samples = new ArrayList<Envelope>();
  public List<Envelope> getSamples() { return samples; }

  private boolean hasCount;
  private int count = 0;
  public int getCount() { return count; }

  @Override
  public void writeTo(CodedOutput out) throws IOException {
    for (Envelope v : samples) out.writeMessage(1, v);
    // The count is written after all list entries.
    if (hasCount) out.writeInt32(2, count);
  }

  @Override
  public int getSerializedSize() {
    int size = 0;
    for (Envelope v : samples) size += CodedOutput.computeMessageSize(1, v);
    if (hasCount) size += CodedOutput.computeInt32Size(2, count);
    return size;
  }

  @Override
  public SampleBatch readFrom(CodedInput in) {
    while (true) {
      int tag = in.readTag();
      switch (tag) {
        case 0:
          return this;
        case 10: {
          Envelope v = new Envelope();
          in.readMessage(v);
          this.samples.add(v);
          break;
        }
        // Tag 16 is field 2 as a varint. getCount returns 0 both when the field is absent and when
        // it was sent as 0.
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
