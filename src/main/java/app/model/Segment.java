/*
 * Holds a segment message with an index, one nested Item2, a label and a count, under field
 * numbers 3, 5, 6 and 7. The index is written as a signed int32 and the count as a uint32, and
 * mergeFrom reads each back with the matching readInt32 or readUInt32. Setting a field marks it
 * present, and only present fields are encoded or counted in the size.
 */
package app.model;

import proto.ByteString;
import proto.CodedInput;
import proto.CodedOutput;
import proto.Request2;
import app.resources.ErrorReporter;
import java.io.IOException;

public final class Segment extends Request2 {

  private boolean hasIndex;
  private int index = 0;
  public int getIndex() { return index; }
  public boolean hasIndex() { return hasIndex; }
  public Segment setIndex(int v) { 
    hasIndex = true;
    index = v;
    return this; 
  }

  private boolean hasItem;
  /**
   * The item is null until set. hasItem, not a null check, decides whether it is written. setItem
   * refuses null, so a present item is never null.
   */
  private Item2 item = null;
  public boolean hasItem() { return hasItem; }
  public Item2 getItem() { return item; } 
  public Segment setItem(Item2 v) {
    if (v == null) throw new NullPointerException();
    hasItem = true;
    item = v;
    return this;
  }
  
  private boolean hasLabel;
  private ByteString label = ByteString.EMPTY;
  public ByteString getLabel() { return label; }
  public boolean hasLabel() { return hasLabel; }
  public Segment setLabel(ByteString v) { 
    // A null label is ignored after the check, so the label and hasLabel keep their earlier state.
    ErrorReporter.getInstance().check(v);
    if (v != null) {
      hasLabel = true;
      label = v;
    }
    return this; 
  }

  private boolean hasCount;
  private int count = 0;
  public int getCount() { return count; }
  public boolean hasCount() { return hasCount; }
  public Segment setCount(int v) { 
    hasCount = true;
    count = v;
    return this; 
  }

  @Override
  public Request2 readFrom(CodedInput in) { return mergeFrom(in); };

  @Override
  public void writeTo(CodedOutput out) throws IOException {
    // Fields go out in field-number order, 3, 5, 6 and then 7, which matches the tag cases in
    // mergeFrom.
    if (hasIndex()) out.writeInt32(3, getIndex());
    if (hasItem()) out.writeMessage(5, getItem());
    if (hasLabel()) out.writeBytes(6, getLabel());
    if (hasCount()) out.writeUInt32(7, getCount());
  }

  /**
   * Minus one marks an uncomputed size. Only computeSerializedSize replaces the cached value once
   * it is set.
   */
  private int memoizedSize = -1;

  @Override
  public int getSerializedSize() {
    if (memoizedSize < 0) {
      computeSerializedSize();
    }
    return memoizedSize;
  }
  
  @Override
  public int computeSerializedSize() {
    int tot = 0;
    if (hasIndex()) tot += CodedOutput.computeInt32Size(3, getIndex());
    if (hasItem()) tot += CodedOutput.computeMessageSize(5, getItem());
    if (hasLabel()) tot += CodedOutput.computeBytesSize(6, getLabel());
    if (hasCount()) tot += CodedOutput.computeUInt32Size(7, getCount());
    memoizedSize = tot;
    return tot;
  }

  public Segment mergeFrom(CodedInput in) {
    while (true) {
      int tag = 0;

      switch (tag = in.readTag()) {
        case 0:
          return this;
        // Tag 24 is field 3 as a varint (3 times 8 plus 0). Tag 42 is field 5 length-delimited (5
        // times 8 plus 2), 50 is field 6, and 56 is field 7 as a varint.
        case 24:
          setIndex(in.readInt32());
          break;
        case 42:
          // A new Item2 is built for each occurrence, so a repeated field 5 replaces the earlier
          // item rather than merging into it.
          Item2 item = new Item2();
          in.readMessage(item);
          setItem(item);
          break;
        case 50:
          setLabel(in.readBytes());
          break;
        case 56:
          setCount(in.readUInt32());
          break;
        default:
          // If parseUnknownField returns false, the loop ends and the partly read segment is
          // returned.
          if (!parseUnknownField(in, tag)) return this;
          break;
      }
    }
  }

}
