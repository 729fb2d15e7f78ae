/*
 * Holds a list of Envelope2 tracks under field 1. Tracks are written in list order as nested
 * messages and read back by appending each nested message, so reading into a filled list extends
 * it.
 */
package app.model;

import proto.CodedInput;
import proto.CodedOutput;
import proto.Request2;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class TrackList extends Request2 {

  /**
   * The list starts as the shared immutable empty list. addTrack replaces it with an ArrayList
   * before the first add and rejects null tracks.
   */
  private List<Envelope2> tracks = Collections.emptyList();
  public List<Envelope2> getTracks() { return tracks; }
  public TrackList addTrack(Envelope2 v) { 
    if (v == null) throw new NullPointerException();
    if (tracks.isEmpty()) tracks = new ArrayList<Envelope2>();
    tracks.add(v); 
    return this; 
  }

  @Override
  public Request2 readFrom(CodedInput in) { return mergeFrom(in); };

  @Override
  public void writeTo(CodedOutput out) throws IOException {
    for (Envelope2 v : getTracks()) out.writeMessage(1, v);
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
    // Each track adds its nested size plus its field-1 tag and length prefix. No tracks gives a
    // size of zero.
    for (Envelope2 v : getTracks()) {
      tot += CodedOutput.computeMessageSize(1, v);
    }
    memoizedSize = tot;
    return tot;
  }

  public TrackList mergeFrom(CodedInput in) {
    while (true) {
      int tag = 0;

      switch (tag = in.readTag()) {
        case 0:
          return this;
        // Tag 10 is field 1, length-delimited. A fresh Envelope2 is filled from the nested bytes
        // and then appended.
        case 10:
          Envelope2 tracks = new Envelope2();
          in.readMessage(tracks);
          addTrack(tracks);
          break;
        default:
          // When parseUnknownField returns false, reading stops and the tracks gathered so far are
          // kept.
          if (!parseUnknownField(in, tag)) return this;
          break;
      }
    }
  }

}
