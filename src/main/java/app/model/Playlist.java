/*
 * Holds a playlist message with an optional id, a repeated list of Item2 messages and an optional
 * title. Items are written in list order as nested messages under field 2. mergeFrom appends every
 * nested item it reads, so reading into a playlist that already has items adds to its list instead
 * of replacing it.
 */
package app.model;

import proto.ByteString;
import proto.CodedInput;
import proto.CodedOutput;
import proto.Request2;
import app.resources.ErrorReporter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class Playlist extends Request2 {

  private boolean hasId;
  private int id = 0;
  public int getId() { return id; }
  public boolean hasId() { return hasId; }
  public Playlist setId(int v) { 
    hasId = true;
    id = v;
    return this; 
  }

  /**
   * The list starts as the shared empty list, which does not accept additions. addItem swaps in an
   * ArrayList while the list is empty, so the first add never touches the immutable list.
   */
  private List<Item2> items = Collections.emptyList();
  public List<Item2> getItems() { return items; }
  public Playlist addItem(Item2 v) { 
    // Null items are rejected here, so writeTo and computeSerializedSize never meet a null entry.
    if (v == null) throw new NullPointerException();
    if (items.isEmpty()) items = new ArrayList<Item2>();
    items.add(v); 
    return this; 
  }
  
  private boolean hasTitle;
  private ByteString title = ByteString.EMPTY;
  public ByteString getTitle() { return title; }
  public boolean hasTitle() { return hasTitle; }
  public Playlist setTitle(ByteString v) { 
    ErrorReporter.getInstance().check(v);
    if (v != null) {
      hasTitle = true;
      title = v;
    }
    return this; 
  }

  @Override
  public Request2 readFrom(CodedInput in) { return mergeFrom(in); };

  @Override
  public void writeTo(CodedOutput out) throws IOException {
    if (hasId()) out.writeUInt32(1, getId());
    for (Item2 v : getItems()) out.writeMessage(2, v);
    if (hasTitle()) out.writeBytes(3, getTitle());
  }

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
    if (hasId()) tot += CodedOutput.computeUInt32Size(1, getId());
    // Each item adds its own nested size plus the field-2 tag and a length prefix. An empty list
    // adds zero bytes.
    for (Item2 v : getItems()) {
      tot += CodedOutput.computeMessageSize(2, v);
    }
    if (hasTitle()) tot += CodedOutput.computeBytesSize(3, getTitle());
    memoizedSize = tot;
    return tot;
  }

  public Playlist mergeFrom(CodedInput in) {
    while (true) {
      int tag = 0;

      switch (tag = in.readTag()) {
        case 0:
          return this;
        case 8:
          setId(in.readUInt32());
          break;
        // Tag 18 is field 2, length-delimited. A fresh Item2 is filled from the nested bytes and
        // then appended.
        case 18:
          Item2 items = new Item2();
          in.readMessage(items);
          addItem(items);
          break;
        case 26:
          setTitle(in.readBytes());
          break;
        // When parseUnknownField returns false, parsing stops and the message read so far is
        // returned as it is.
        default:
          if (!parseUnknownField(in, tag)) return this;
          break;
      }
    }
  }

}
