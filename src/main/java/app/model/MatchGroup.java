/*
 * Keeps a repeated list of CardRecord entries under field 1. Each item is written as one
 * length-delimited entry in list order and read back in the same order. The list is created up
 * front and is never null, and getItems returns the live list, so changes made through it show up
 * in the next write.
 */
package app.model;

import proto.CodedInput;
import proto.CodedOutput;
import proto.Request2;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The match settings.
 */
public final class MatchGroup extends Request2 {

  private List<CardRecord> items = new ArrayList<CardRecord>();
  public List<CardRecord> getItems() { return items; }
  public MatchGroup addItem(CardRecord v) { items.add(v); return this; }

  @Override
  public void writeTo(CodedOutput out) throws IOException {
    for (CardRecord v : items) out.writeMessage(1, v);
  }

  @Override
  public int getSerializedSize() {
    int size = 0;
    for (CardRecord v : items) size += CodedOutput.computeMessageSize(1, v);
    return size;
  }

  @Override
  public MatchGroup readFrom(CodedInput in) {
    while (true) {
      int tag = in.readTag();
      switch (tag) {
        case 0:
          return this;
        case 10: {
          CardRecord v = new CardRecord();
          in.readMessage(v);
          // Appends to the list, so calling readFrom twice on one instance keeps the items from
          // both inputs.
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
