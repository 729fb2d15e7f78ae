/*
 * Holds a list of Stats entries under field 1. Entries are written in list order as nested
 * messages and read back by appending each nested entry, so reading into a filled list adds to it.
 */
package app.model;

import proto.CodedInput;
import proto.CodedOutput;
import proto.Request2;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class StatsList extends Request2 {

  /**
   * The list starts as the shared immutable empty list. addEntry replaces it with an ArrayList
   * before the first add and refuses null entries.
   */
  private List<Stats> entries = Collections.emptyList();
  public List<Stats> getEntries() { return entries; }
  public StatsList addEntry(Stats v) { 
    if (v == null) throw new NullPointerException();
    if (entries.isEmpty()) entries = new ArrayList<Stats>();
    entries.add(v); 
    return this; 
  }

  @Override
  public Request2 readFrom(CodedInput in) { return mergeFrom(in); };

  @Override
  public void writeTo(CodedOutput out) throws IOException {
    for (Stats v : getEntries()) out.writeMessage(1, v);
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
    // Sums each entry's nested size plus its field-1 tag and length prefix. An empty list yields
    // zero.
    for (Stats v : getEntries()) {
      tot += CodedOutput.computeMessageSize(1, v);
    }
    memoizedSize = tot;
    return tot;
  }

  public StatsList mergeFrom(CodedInput in) {
    while (true) {
      int tag = 0;

      switch (tag = in.readTag()) {
        case 0:
          return this;
        // Tag 10 is field 1, length-delimited. A fresh Stats is filled from the nested bytes and
        // then appended.
        case 10:
          Stats entries = new Stats();
          in.readMessage(entries);
          addEntry(entries);
          break;
        default:
          // A false result from parseUnknownField stops the loop and returns the entries collected
          // so far.
          if (!parseUnknownField(in, tag)) return this;
          break;
      }
    }
  }

}
