/*
 * Encodes and decodes a message whose only field is a repeated list of server entries under field
 * number 1.
 */
package app.model;

import proto.CodedInput;
import proto.CodedOutput;
import proto.Request2;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The probe reply: the servers to use.
 */
public final class Catalog extends Request2 {

  private List<Item> items = new ArrayList<Item>();
  public List<Item> getItems() { return items; }
  public Catalog addItem(Item v) { items.add(v); return this; }

  /**
   * Zero when the reply carried no entries, or before any were read.
   */
  public int getItemCount() { return items.size(); }

  @Override
  public void writeTo(CodedOutput out) throws IOException {
    for (Item v : items) out.writeMessage(1, v);
  }

  @Override
  public int getSerializedSize() {
    int size = 0;
    for (Item v : items) size += CodedOutput.computeMessageSize(1, v);
    return size;
  }

  @Override
  public Catalog readFrom(CodedInput in) {
    while (true) {
      int tag = in.readTag();
      switch (tag) {
        case 0:
          return this;
        // Tag 10 is (1 << 3) | 2, a length-delimited nested Item; each one is appended, keeping
        // wire order.
        case 10: {
          Item v = new Item();
          in.readMessage(v);
          this.items.add(v);
          break;
        }
        default:
          if (!parseUnknownField(in, tag)) return this;
          break;
      }
    }
  }
}
