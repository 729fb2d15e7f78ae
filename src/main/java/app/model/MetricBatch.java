/*
 * Wraps a repeated list of Metric entries as field 1. readFrom appends each parsed entry, writeTo
 * emits them in list order, and getSerializedSize adds one message size per entry. With no
 * entries, the encoding is zero bytes.
 */
package app.model;

import proto.CodedInput;
import proto.CodedOutput;
import proto.Request2;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * A page of recommended cards.
 */
public final class MetricBatch extends Request2 {

  private List<Metric> metrics = new ArrayList<Metric>();
  public List<Metric> getMetrics() { return metrics; }

  @Override
  public void writeTo(CodedOutput out) throws IOException {
    for (Metric v : metrics) out.writeMessage(1, v);
  }

  @Override
  public int getSerializedSize() {
    int size = 0;
    for (Metric v : metrics) size += CodedOutput.computeMessageSize(1, v);
    return size;
  }

  @Override
  public MetricBatch readFrom(CodedInput in) {
    while (true) {
      int tag = in.readTag();
      switch (tag) {
        case 0:
          return this;
        case 10: {
          // A fresh Metric for each entry, so entries never share state.
          Metric v = new Metric();
          in.readMessage(v);
          this.metrics.add(v);
          break;
        }
        default:
          if (!parseUnknownField(in, tag)) return this;
          break;
      }
    }
  }
}
