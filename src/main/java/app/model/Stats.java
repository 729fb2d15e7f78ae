/*
 * Holds a statistics message: a nested Setting under field 1, a nested Bundle2 under field 2, and
 * eight integer counters under fields 3 to 10. Each field has its own presence flag, set by its
 * setter. writeTo and computeSerializedSize walk fields 1 to 10 in order and skip absent ones, and
 * mergeFrom maps each tag back to its setter. Hits is encoded as a signed int32, while every other
 * counter uses uint32 in both directions.
 */
package app.model;

import proto.CodedInput;
import proto.CodedOutput;
import proto.Request2;
import java.io.IOException;

public final class Stats extends Request2 {

 /**
  * Presence flag for range. getRange returns null until setRange is called.
  */
 private boolean hasRange;
  private Setting range = null;
  public boolean hasRange() { return hasRange; }
  public Setting getRange() { return range; } 
  /**
   * Null is refused, so a true hasRange always comes with a non-null range.
   */
  public Stats setRange(Setting v) {
    if (v == null) throw new NullPointerException();
    hasRange = true;
    range = v;
    return this;
  }
  
  private boolean hasCounters;
  private Bundle2 counters = null;
  public boolean hasCounters() { return hasCounters; }
  public Bundle2 getCounters() { return counters; } 
  /**
   * Same rule as setRange: a null value is rejected, so hasCounters implies that counters is
   * non-null.
   */
  public Stats setCounters(Bundle2 v) {
    if (v == null) throw new NullPointerException();
    hasCounters = true;
    counters = v;
    return this;
  }

  private boolean hasHits;
  private int hits = 0;
  public int getHits() { return hits; }
  public boolean hasHits() { return hasHits; }
  public Stats setHits(int v) { 
    hasHits = true;
    hits = v;
    return this; 
  }
  
  private boolean hasMisses;
  private int misses = 0;
  public int getMisses() { return misses; }
  public boolean hasMisses() { return hasMisses; }
  public Stats setMisses(int v) { 
    hasMisses = true;
    misses = v;
    return this; 
  }
  
  private boolean hasEvictions;
  private int evictions = 0;
  public int getEvictions() { return evictions; }
  public boolean hasEvictions() { return hasEvictions; }
  public Stats setEvictions(int v) { 
    hasEvictions = true;
    evictions = v;
    return this; 
  }

  private boolean hasLoads;
  private int loads = 0;
  public int getLoads() { return loads; }
  public boolean hasLoads() { return hasLoads; }
  public Stats setLoads(int v) { 
    hasLoads = true;
    loads = v;
    return this; 
  }

  private boolean hasBytesRead;
  private int bytesRead = 0;
  public int getBytesRead() { return bytesRead; }
  public boolean hasBytesRead() { return hasBytesRead; }
  public Stats setBytesRead(int v) { 
    hasBytesRead = true;
    bytesRead = v;
    return this; 
  }

  private boolean hasBytesWritten;
  private int bytesWritten = 0;
  public int getBytesWritten() { return bytesWritten; }
  public boolean hasBytesWritten() { return hasBytesWritten; }
  public Stats setBytesWritten(int v) {
    hasBytesWritten = true;
    bytesWritten = v;
    return this; 
  }

  private boolean hasErrors;
  private int errors = 0;
  public int getErrors() { return errors; }
  public boolean hasErrors() { return hasErrors; }
  public Stats setErrors(int v) { 
    hasErrors = true;
    errors = v;
    return this; 
  }

  /**
   * The flag is named hasLatency but is read only through hasLatencyMs. Both writeTo and
   * computeSerializedSize check it through that accessor.
   */
  private boolean hasLatency;
  private int latencyMs = 0;
  public int getLatencyMs() { return latencyMs; }
  public boolean hasLatencyMs() { return hasLatency; }
  public Stats setLatencyMs(int v) { 
    hasLatency = true;
    latencyMs = v;
    return this; 
  }

  @Override
  public Request2 readFrom(CodedInput in) { return mergeFrom(in); };

  @Override
  public void writeTo(CodedOutput out) throws IOException {
    if (hasRange()) out.writeMessage(1, getRange());
    if (hasCounters()) out.writeMessage(2, getCounters());
    // Hits is the only counter written with writeInt32. readInt32 under tag 24 in mergeFrom keeps
    // reading and writing symmetric.
    if (hasHits()) out.writeInt32(3, getHits());
    if (hasMisses()) out.writeUInt32(4, getMisses());
    if (hasEvictions()) out.writeUInt32(5, getEvictions());
    if (hasLoads()) out.writeUInt32(6, getLoads());
    if (hasBytesRead()) out.writeUInt32(7, getBytesRead());
    if (hasBytesWritten()) out.writeUInt32(8, getBytesWritten());
    if (hasErrors()) out.writeUInt32(9, getErrors());
    if (hasLatencyMs()) out.writeUInt32(10, getLatencyMs());
  }

  /**
   * Minus one means no cached size. getSerializedSize fills the cache once, and
   * computeSerializedSize refreshes it.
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
    // computeMessageSize counts the nested message together with its field tag and length prefix,
    // so each nested field costs more than its own serialized size.
    if (hasRange()) tot += CodedOutput.computeMessageSize(1, getRange());
    if (hasCounters()) tot += CodedOutput.computeMessageSize(2, getCounters());
    // The order of additions does not affect the total, but it mirrors writeTo so the two stay
    // easy to check against each other.
    if (hasHits()) tot += CodedOutput.computeInt32Size(3, getHits());
    if (hasMisses()) tot += CodedOutput.computeUInt32Size(4, getMisses());
    if (hasEvictions()) tot += CodedOutput.computeUInt32Size(5, getEvictions());
    if (hasLoads()) tot += CodedOutput.computeUInt32Size(6, getLoads());
    if (hasBytesRead()) tot += CodedOutput.computeUInt32Size(7, getBytesRead());
    if (hasBytesWritten()) tot += CodedOutput.computeUInt32Size(8, getBytesWritten());
    if (hasErrors()) tot += CodedOutput.computeUInt32Size(9, getErrors());
    if (hasLatencyMs()) tot += CodedOutput.computeUInt32Size(10, getLatencyMs());
    memoizedSize = tot;
    return tot;
  }

  public Stats mergeFrom(CodedInput in) {
    while (true) {
      int tag = 0;

      // Each tag is the field number times 8 plus the wire type. Tags 10 and 18 are fields 1 and
      // 2, length-delimited. Tags 24 to 80 are fields 3 to 10 as varints, for example 80 is 10
      // times 8.
      switch (tag = in.readTag()) {
        case 0:
          return this;
        case 10:
          // A fresh Setting is filled from the nested bytes and then replaces any earlier range
          // instead of merging into it.
          Setting range = new Setting();
          in.readMessage(range);
          setRange(range);
          break;
        case 18:
          // The same applies here: each field-2 occurrence builds a new Bundle2 that replaces the
          // previous one.
          Bundle2 counters = new Bundle2();
          in.readMessage(counters);
          setCounters(counters);
          break;
        case 24:
          setHits(in.readInt32());
          break;
        case 32:
          setMisses(in.readUInt32());
          break;
        case 40:
          setEvictions(in.readUInt32());
          break;
        case 48:
          setLoads(in.readUInt32());
          break;
        case 56:
          setBytesRead(in.readUInt32());
          break;
        case 64:
          setBytesWritten(in.readUInt32());
          break;
        case 72:
          setErrors(in.readUInt32());
          break;
        case 80:
          setLatencyMs(in.readUInt32());
          break;
        // Unknown tags go to parseUnknownField. A false result ends parsing and returns whatever
        // fields were read so far.
        default:
          if (!parseUnknownField(in, tag)) return this;
          break;
      }
    }
  }

}
