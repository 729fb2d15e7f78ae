/*
 * Holds a protocol-buffer-style message of forty-four numbered fields: int32 scalars, byte
 * strings, nested messages, and repeated lists. Each singular field pairs its value with a boolean
 * recording whether it was set, and setters return this so calls can be chained. writeTo and
 * getSerializedSize visit the fields in ascending field order, emitting only set singular fields
 * and every element of repeated ones. getSerializedSize stores its total in cachedSize, which
 * getCachedSize reports. mergeFrom reads tags until it meets 0 or parseUnknownField returns false,
 * and sends each known tag to the matching setter or adder, so decoding goes through the same
 * checks as building a message by hand.
 */
package app.model;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import proto.ByteString;
import proto.MessageReader;
import proto.MessageWriter;
import proto.Request2;
import app.resources.ErrorReporter;

// Message with optional scalar, byte and nested fields and repeated lists.
public final class Payload extends Request2 {

  /**
   * Presence flag for version. A zero value looks the same whether it was set or defaulted, so
   * writeTo and getSerializedSize test this flag, not the value. Every singular field below uses
   * the same flag-and-value pairing.
   */
  private boolean versionSet;
  private int version;
  public int getVersion() {
    return version;
  }
  public boolean hasVersion() {
    return versionSet;
  }
  /**
   * Any int, including zero and negatives, marks the field present. No method here clears the flag
   * again, so a set field stays in the output from then on.
   */
  public Payload setVersion(int value) {
    versionSet = true;
    version = value;
    return this;
  }

  private boolean revisionSet;
  private int revision;
  public int getRevision() {
    return revision;
  }
  public boolean hasRevision() {
    return revisionSet;
  }
  /**
   * Revision follows the same pattern as version: the value is stored and the flag is raised
   * unconditionally.
   */
  public Payload setRevision(int value) {
    revisionSet = true;
    revision = value;
    return this;
  }

  private boolean kindSet;
  /**
   * Starts as ByteString.EMPTY, so getKind never returns null even when the field was never set.
   * Callers must use hasKind to tell an unset field from an explicitly set empty one.
   */
  private ByteString kind = ByteString.EMPTY;
  public ByteString getKind() {
    return kind;
  }
  public boolean hasKind() {
    return kindSet;
  }
  /**
   * Unlike the int setters, this first passes the argument to ErrorReporter's check. If that call
   * returns, a null argument stores nothing and leaves both the value and kindSet as they were; a
   * non-null value replaces any earlier one. All the byte-string setters below behave this way.
   */
  public Payload setKind(ByteString value) {
    ErrorReporter.getInstance().check(value);
    if (value != null) {
      kind = value;
      kindSet = true;
    }
    return this;
  }

  private boolean modeSet;
  private ByteString mode = ByteString.EMPTY;
  public ByteString getMode() {
    return mode;
  }
  public boolean hasMode() {
    return modeSet;
  }
  public Payload setMode(ByteString value) {
    ErrorReporter.getInstance().check(value);
    if (value != null) {
      mode = value;
      modeSet = true;
    }
    return this;
  }

  private boolean prioritySet;
  private int priority;
  public int getPriority() {
    return priority;
  }
  public boolean hasPriority() {
    return prioritySet;
  }
  /**
   * Priority is written and sized as field 5 with the int32 encoding, the same as the other scalar
   * int fields.
   */
  public Payload setPriority(int value) {
    prioritySet = true;
    priority = value;
    return this;
  }

  private boolean statusSet;
  private ByteString status = ByteString.EMPTY;
  public ByteString getStatus() {
    return status;
  }
  public boolean hasStatus() {
    return statusSet;
  }
  /**
   * Status uses the same null-ignoring setter as kind, so a null argument leaves an earlier status
   * and its flag untouched.
   */
  public Payload setStatus(ByteString value) {
    ErrorReporter.getInstance().check(value);
    if (value != null) {
      status = value;
      statusSet = true;
    }
    return this;
  }

  private boolean channelSet;
  private ByteString channel = ByteString.EMPTY;
  public ByteString getChannel() {
    return channel;
  }
  public boolean hasChannel() {
    return channelSet;
  }
  public Payload setChannel(ByteString value) {
    ErrorReporter.getInstance().check(value);
    if (value != null) {
      channel = value;
      channelSet = true;
    }
    return this;
  }

  private boolean regionSet;
  private ByteString region = ByteString.EMPTY;
  public ByteString getRegion() {
    return region;
  }
  public boolean hasRegion() {
    return regionSet;
  }
  public Payload setRegion(ByteString value) {
    ErrorReporter.getInstance().check(value);
    if (value != null) {
      region = value;
      regionSet = true;
    }
    return this;
  }

  private boolean sourceSet;
  private ByteString source = ByteString.EMPTY;
  public ByteString getSource() {
    return source;
  }
  public boolean hasSource() {
    return sourceSet;
  }
  public Payload setSource(ByteString value) {
    ErrorReporter.getInstance().check(value);
    if (value != null) {
      source = value;
      sourceSet = true;
    }
    return this;
  }

  private boolean offsetSet;
  private int offset;
  public int getOffset() {
    return offset;
  }
  public boolean hasOffset() {
    return offsetSet;
  }
  /**
   * Offset and limit are separate int32 fields (10 and 11). Nothing here relates one to the other
   * or checks their ranges.
   */
  public Payload setOffset(int value) {
    offsetSet = true;
    offset = value;
    return this;
  }

  private boolean limitSet;
  private int limit;
  public int getLimit() {
    return limit;
  }
  public boolean hasLimit() {
    return limitSet;
  }
  public Payload setLimit(int value) {
    limitSet = true;
    limit = value;
    return this;
  }

  private boolean headerSet;
  /**
   * Unlike the byte fields, the nested header defaults to null. getHeader returns null until a
   * header is set, so callers should test hasHeader before dereferencing it.
   */
  private TimestampedRecord header = null;
  public boolean hasHeader() {
    return headerSet;
  }
  public TimestampedRecord getHeader() {
    return header;
  }
  /**
   * Message-typed setters reject null with a NullPointerException instead of ignoring it the way
   * the byte-string setters do. A successful call replaces any earlier header object outright.
   */
  public Payload setHeader(TimestampedRecord value) {
    if (value == null) {
      throw new NullPointerException();
    }
    headerSet = true;
    header = value;
    return this;
  }

  private boolean sizeSet;
  private int size;
  public int getSize() {
    return size;
  }
  public boolean hasSize() {
    return sizeSet;
  }
  /**
   * The size field is an ordinary int32 field 13. It is unrelated to getSerializedSize, the
   * cachedSize field, or the local variable named size in that method.
   */
  public Payload setSize(int value) {
    sizeSet = true;
    size = value;
    return this;
  }

  private boolean countSet;
  private int count;
  public int getCount() {
    return count;
  }
  public boolean hasCount() {
    return countSet;
  }
  public Payload setCount(int value) {
    countSet = true;
    count = value;
    return this;
  }

  private boolean depthSet;
  private int depth;
  public int getDepth() {
    return depth;
  }
  public boolean hasDepth() {
    return depthSet;
  }
  public Payload setDepth(int value) {
    depthSet = true;
    depth = value;
    return this;
  }

  private boolean weightSet;
  private int weight;
  public int getWeight() {
    return weight;
  }
  public boolean hasWeight() {
    return weightSet;
  }
  public Payload setWeight(int value) {
    weightSet = true;
    weight = value;
    return this;
  }

  private boolean extentSet;
  private int extent;
  public int getExtent() {
    return extent;
  }
  public boolean hasExtent() {
    return extentSet;
  }
  public Payload setExtent(int value) {
    extentSet = true;
    extent = value;
    return this;
  }

  private boolean widthSet;
  private int width;
  public int getWidth() {
    return width;
  }
  public boolean hasWidth() {
    return widthSet;
  }
  public Payload setWidth(int value) {
    widthSet = true;
    width = value;
    return this;
  }

  private boolean heightSet;
  private int height;
  public int getHeight() {
    return height;
  }
  public boolean hasHeight() {
    return heightSet;
  }
  public Payload setHeight(int value) {
    heightSet = true;
    height = value;
    return this;
  }

  private boolean scoreSet;
  private int score;
  public int getScore() {
    return score;
  }
  public boolean hasScore() {
    return scoreSet;
  }
  public Payload setScore(int value) {
    scoreSet = true;
    score = value;
    return this;
  }

  private boolean originSet;
  private ByteString origin = ByteString.EMPTY;
  public ByteString getOrigin() {
    return origin;
  }
  public boolean hasOrigin() {
    return originSet;
  }
  /**
   * Origin is field 21, written as length-delimited bytes. Its tag needs two bytes because the
   * field number is above 15.
   */
  public Payload setOrigin(ByteString value) {
    ErrorReporter.getInstance().check(value);
    if (value != null) {
      origin = value;
      originSet = true;
    }
    return this;
  }

  private boolean metaSet;
  /**
   * Like header, meta defaults to null and is only non-null after setMeta or mergeFrom has stored
   * a decoded DeviceInfo.
   */
  private DeviceInfo meta = null;
  public boolean hasMeta() {
    return metaSet;
  }
  public DeviceInfo getMeta() {
    return meta;
  }
  /**
   * Throws on null, so after any successful call hasMeta is true and getMeta is non-null.
   */
  public Payload setMeta(DeviceInfo value) {
    if (value == null) {
      throw new NullPointerException();
    }
    metaSet = true;
    meta = value;
    return this;
  }

  private boolean retriesSet;
  private int retries;
  public int getRetries() {
    return retries;
  }
  public boolean hasRetries() {
    return retriesSet;
  }
  public Payload setRetries(int value) {
    retriesSet = true;
    retries = value;
    return this;
  }

  private boolean timeoutSet;
  private int timeout;
  public int getTimeout() {
    return timeout;
  }
  public boolean hasTimeout() {
    return timeoutSet;
  }
  public Payload setTimeout(int value) {
    timeoutSet = true;
    timeout = value;
    return this;
  }

  private boolean schemeSet;
  private ByteString scheme = ByteString.EMPTY;
  public ByteString getScheme() {
    return scheme;
  }
  public boolean hasScheme() {
    return schemeSet;
  }
  public Payload setScheme(ByteString value) {
    ErrorReporter.getInstance().check(value);
    if (value != null) {
      scheme = value;
      schemeSet = true;
    }
    return this;
  }

  private boolean hostSet;
  private ByteString host = ByteString.EMPTY;
  public ByteString getHost() {
    return host;
  }
  public boolean hasHost() {
    return hostSet;
  }
  public Payload setHost(ByteString value) {
    ErrorReporter.getInstance().check(value);
    if (value != null) {
      host = value;
      hostSet = true;
    }
    return this;
  }

  private boolean pathSet;
  private ByteString path = ByteString.EMPTY;
  public ByteString getPath() {
    return path;
  }
  public boolean hasPath() {
    return pathSet;
  }
  public Payload setPath(ByteString value) {
    ErrorReporter.getInstance().check(value);
    if (value != null) {
      path = value;
      pathSet = true;
    }
    return this;
  }

  private boolean querySet;
  private ByteString query = ByteString.EMPTY;
  public ByteString getQuery() {
    return query;
  }
  public boolean hasQuery() {
    return querySet;
  }
  public Payload setQuery(ByteString value) {
    ErrorReporter.getInstance().check(value);
    if (value != null) {
      query = value;
      querySet = true;
    }
    return this;
  }

  /**
   * Starts as the shared immutable empty list. getEntries hands back the stored list itself, so
   * adding through the getter before the first addEntry throws UnsupportedOperationException.
   * After the first addEntry, changes made through the getter alter this message's own ArrayList.
   */
  private List<Envelope> entries = Collections.emptyList();
  public List<Envelope> getEntries() {
    return entries;
  }
  public Payload addEntry(Envelope value) {
    if (value == null) {
      throw new NullPointerException();
    }
    // The first add swaps the immutable empty list for a mutable ArrayList. If a caller empties
    // the list through getEntries, the next add starts a fresh list in the same way.
    if (entries.isEmpty()) {
      entries = new ArrayList<Envelope>();
    }
    // Duplicates are kept. Each added Envelope becomes its own field 29 record, in insertion
    // order.
    entries.add(value);
    return this;
  }

  private boolean titleSet;
  private ByteString title = ByteString.EMPTY;
  public ByteString getTitle() {
    return title;
  }
  public boolean hasTitle() {
    return titleSet;
  }
  public Payload setTitle(ByteString value) {
    ErrorReporter.getInstance().check(value);
    if (value != null) {
      title = value;
      titleSet = true;
    }
    return this;
  }

  private boolean rankSet;
  private int rank;
  public int getRank() {
    return rank;
  }
  public boolean hasRank() {
    return rankSet;
  }
  public Payload setRank(int value) {
    rankSet = true;
    rank = value;
    return this;
  }

  private boolean indexSet;
  private int index;
  public int getIndex() {
    return index;
  }
  public boolean hasIndex() {
    return indexSet;
  }
  public Payload setIndex(int value) {
    indexSet = true;
    index = value;
    return this;
  }

  private boolean labelSet;
  private ByteString label = ByteString.EMPTY;
  public ByteString getLabel() {
    return label;
  }
  public boolean hasLabel() {
    return labelSet;
  }
  public Payload setLabel(ByteString value) {
    ErrorReporter.getInstance().check(value);
    if (value != null) {
      label = value;
      labelSet = true;
    }
    return this;
  }

  /**
   * Repeated Account list for field 34. It has the same lazy-allocation rule as entries.
   */
  private List<Account> items = Collections.emptyList();
  public List<Account> getItems() {
    return items;
  }
  public Payload addItem(Account value) {
    if (value == null) {
      throw new NullPointerException();
    }
    if (items.isEmpty()) {
      items = new ArrayList<Account>();
    }
    items.add(value);
    return this;
  }

  private List<Note> notes = Collections.emptyList();
  public List<Note> getNotes() {
    return notes;
  }
  /**
   * Rejects null and appends in order. It allocates the mutable list only when the current one is
   * empty.
   */
  public Payload addNote(Note value) {
    if (value == null) {
      throw new NullPointerException();
    }
    if (notes.isEmpty()) {
      notes = new ArrayList<Note>();
    }
    notes.add(value);
    return this;
  }

  private boolean summarySet;
  private ByteString summary = ByteString.EMPTY;
  public ByteString getSummary() {
    return summary;
  }
  public boolean hasSummary() {
    return summarySet;
  }
  public Payload setSummary(ByteString value) {
    ErrorReporter.getInstance().check(value);
    if (value != null) {
      summary = value;
      summarySet = true;
    }
    return this;
  }

  /**
   * Repeated int32 values for field 37, stored boxed as Integer in insertion order.
   */
  private List<Integer> codes = Collections.emptyList();
  public List<Integer> getCodes() {
    return codes;
  }
  /**
   * No null check is needed because the int argument is boxed. Every call appends, including zeros
   * and repeats, and the first call replaces the immutable empty list.
   */
  public Payload addCode(int value) {
    if (codes.isEmpty()) {
      codes = new ArrayList<Integer>();
    }
    codes.add(value);
    return this;
  }

  private boolean flagsSet;
  private int flags;
  public int getFlags() {
    return flags;
  }
  public boolean hasFlags() {
    return flagsSet;
  }
  public Payload setFlags(int value) {
    flagsSet = true;
    flags = value;
    return this;
  }

  private boolean bitsSet;
  private int bits;
  public int getBits() {
    return bits;
  }
  public boolean hasBits() {
    return bitsSet;
  }
  public Payload setBits(int value) {
    bitsSet = true;
    bits = value;
    return this;
  }

  private boolean maskSet;
  private int mask;
  public int getMask() {
    return mask;
  }
  public boolean hasMask() {
    return maskSet;
  }
  public Payload setMask(int value) {
    maskSet = true;
    mask = value;
    return this;
  }

  private boolean tallySet;
  private int tally;
  public int getTally() {
    return tally;
  }
  public boolean hasTally() {
    return tallySet;
  }
  public Payload setTally(int value) {
    tallySet = true;
    tally = value;
    return this;
  }

  private boolean totalSet;
  private int total;
  public int getTotal() {
    return total;
  }
  public boolean hasTotal() {
    return totalSet;
  }
  public Payload setTotal(int value) {
    totalSet = true;
    total = value;
    return this;
  }

  /**
   * Repeated nested Group messages for field 43. They are appended by addGroup and by mergeFrom
   * for each tag 346 record.
   */
  private List<Group> groups = Collections.emptyList();
  public List<Group> getGroups() {
    return groups;
  }
  public Payload addGroup(Group value) {
    if (value == null) {
      throw new NullPointerException();
    }
    if (groups.isEmpty()) {
      groups = new ArrayList<Group>();
    }
    groups.add(value);
    return this;
  }

  private boolean checksumSet;
  private int checksum;
  public int getChecksum() {
    return checksum;
  }
  public boolean hasChecksum() {
    return checksumSet;
  }
  public Payload setChecksum(int value) {
    checksumSet = true;
    checksum = value;
    return this;
  }

  /**
   * Emits fields in ascending number order: unset singular fields are skipped, and repeated fields
   * write one tagged record per element, or nothing when empty. Nested messages go through
   * writeMessage, which takes care of their own encoding.
   */
  @Override
  public void writeTo(MessageWriter writer) throws IOException {
    if (hasVersion()) {
      writer.writeInt32(1, getVersion());
    }
    if (hasRevision()) {
      writer.writeInt32(2, getRevision());
    }
    if (hasKind()) {
      writer.writeBytes(3, getKind());
    }
    if (hasMode()) {
      writer.writeBytes(4, getMode());
    }
    if (hasPriority()) {
      writer.writeInt32(5, getPriority());
    }
    if (hasStatus()) {
      writer.writeBytes(6, getStatus());
    }
    if (hasChannel()) {
      writer.writeBytes(7, getChannel());
    }
    if (hasRegion()) {
      writer.writeBytes(8, getRegion());
    }
    if (hasSource()) {
      writer.writeBytes(9, getSource());
    }
    if (hasOffset()) {
      writer.writeInt32(10, getOffset());
    }
    if (hasLimit()) {
      writer.writeInt32(11, getLimit());
    }
    // Header is written only when hasHeader is true. The setter's null check means the header
    // object is never null at this point.
    if (hasHeader()) {
      writer.writeMessage(12, getHeader());
    }
    if (hasSize()) {
      writer.writeInt32(13, getSize());
    }
    if (hasCount()) {
      writer.writeInt32(14, getCount());
    }
    if (hasDepth()) {
      writer.writeInt32(15, getDepth());
    }
    if (hasWeight()) {
      writer.writeInt32(16, getWeight());
    }
    if (hasExtent()) {
      writer.writeInt32(17, getExtent());
    }
    if (hasWidth()) {
      writer.writeInt32(18, getWidth());
    }
    if (hasHeight()) {
      writer.writeInt32(19, getHeight());
    }
    if (hasScore()) {
      writer.writeInt32(20, getScore());
    }
    if (hasOrigin()) {
      writer.writeBytes(21, getOrigin());
    }
    if (hasMeta()) {
      writer.writeMessage(22, getMeta());
    }
    if (hasRetries()) {
      writer.writeInt32(23, getRetries());
    }
    if (hasTimeout()) {
      writer.writeInt32(24, getTimeout());
    }
    if (hasScheme()) {
      writer.writeBytes(25, getScheme());
    }
    if (hasHost()) {
      writer.writeBytes(26, getHost());
    }
    if (hasPath()) {
      writer.writeBytes(27, getPath());
    }
    if (hasQuery()) {
      writer.writeBytes(28, getQuery());
    }
    // Field 29 sits between 28 and 30 in number order, so its per-element records are written here
    // rather than at the end.
    for (Envelope element : getEntries()) {
      writer.writeMessage(29, element);
    }
    if (hasTitle()) {
      writer.writeBytes(30, getTitle());
    }
    if (hasRank()) {
      writer.writeInt32(31, getRank());
    }
    if (hasIndex()) {
      writer.writeInt32(32, getIndex());
    }
    if (hasLabel()) {
      writer.writeBytes(33, getLabel());
    }
    for (Account element : getItems()) {
      writer.writeMessage(34, element);
    }
    for (Note element : getNotes()) {
      writer.writeMessage(35, element);
    }
    if (hasSummary()) {
      writer.writeBytes(36, getSummary());
    }
    // Codes are written unpacked: each element gets its own field 37 tag. This matches the single
    // tag 296 that mergeFrom accepts and the per-element tag bytes counted in getSerializedSize.
    for (int element : getCodes()) {
      writer.writeInt32(37, element);
    }
    if (hasFlags()) {
      writer.writeInt32(38, getFlags());
    }
    if (hasBits()) {
      writer.writeInt32(39, getBits());
    }
    if (hasMask()) {
      writer.writeInt32(40, getMask());
    }
    if (hasTally()) {
      writer.writeInt32(41, getTally());
    }
    if (hasTotal()) {
      writer.writeInt32(42, getTotal());
    }
    // Groups are written one record per element. Field 44 follows, keeping the output in ascending
    // field order.
    for (Group element : getGroups()) {
      writer.writeMessage(43, element);
    }
    if (hasChecksum()) {
      writer.writeInt32(44, getChecksum());
    }
  }

  /**
   * A value of -1 means no size has been computed yet. A computed size is a sum of non-negative
   * parts, so it can never be mistaken for this marker.
   */
  private int cachedSize = -1;
  @Override
  public int getCachedSize() {
    // Computes only while the marker is still in place. No setter or adder resets cachedSize, so
    // after a change this returns the earlier total until getSerializedSize is called again.
    if (cachedSize < 0) {
      getSerializedSize();
    }
    return cachedSize;
  }
  @Override
  public int getSerializedSize() {
    // Must test the same presence flags and walk the same lists as writeTo, so that the byte count
    // matches what is actually written. A field added to one method has to be added to the other.
    int size = 0;
    // With standard varint encoding, version 5 costs one tag byte (8) plus one value byte, which
    // adds 2 to size.
    if (hasVersion()) {
      size += MessageWriter.computeInt32Size(1, getVersion());
    }
    if (hasRevision()) {
      size += MessageWriter.computeInt32Size(2, getRevision());
    }
    // Byte fields cost the tag, a length prefix and the bytes. For example, a 3-byte kind adds 1 +
    // 1 + 3 = 5.
    if (hasKind()) {
      size += MessageWriter.computeBytesSize(3, getKind());
    }
    if (hasMode()) {
      size += MessageWriter.computeBytesSize(4, getMode());
    }
    if (hasPriority()) {
      size += MessageWriter.computeInt32Size(5, getPriority());
    }
    if (hasStatus()) {
      size += MessageWriter.computeBytesSize(6, getStatus());
    }
    if (hasChannel()) {
      size += MessageWriter.computeBytesSize(7, getChannel());
    }
    if (hasRegion()) {
      size += MessageWriter.computeBytesSize(8, getRegion());
    }
    if (hasSource()) {
      size += MessageWriter.computeBytesSize(9, getSource());
    }
    if (hasOffset()) {
      size += MessageWriter.computeInt32Size(10, getOffset());
    }
    if (hasLimit()) {
      size += MessageWriter.computeInt32Size(11, getLimit());
    }
    // Nested messages are measured by computeMessageSize, which covers the tag, the length prefix
    // and the nested message's own size.
    if (hasHeader()) {
      size += MessageWriter.computeMessageSize(12, getHeader());
    }
    if (hasSize()) {
      size += MessageWriter.computeInt32Size(13, getSize());
    }
    if (hasCount()) {
      size += MessageWriter.computeInt32Size(14, getCount());
    }
    if (hasDepth()) {
      size += MessageWriter.computeInt32Size(15, getDepth());
    }
    if (hasWeight()) {
      size += MessageWriter.computeInt32Size(16, getWeight());
    }
    if (hasExtent()) {
      size += MessageWriter.computeInt32Size(17, getExtent());
    }
    if (hasWidth()) {
      size += MessageWriter.computeInt32Size(18, getWidth());
    }
    if (hasHeight()) {
      size += MessageWriter.computeInt32Size(19, getHeight());
    }
    if (hasScore()) {
      size += MessageWriter.computeInt32Size(20, getScore());
    }
    if (hasOrigin()) {
      size += MessageWriter.computeBytesSize(21, getOrigin());
    }
    if (hasMeta()) {
      size += MessageWriter.computeMessageSize(22, getMeta());
    }
    if (hasRetries()) {
      size += MessageWriter.computeInt32Size(23, getRetries());
    }
    if (hasTimeout()) {
      size += MessageWriter.computeInt32Size(24, getTimeout());
    }
    if (hasScheme()) {
      size += MessageWriter.computeBytesSize(25, getScheme());
    }
    if (hasHost()) {
      size += MessageWriter.computeBytesSize(26, getHost());
    }
    if (hasPath()) {
      size += MessageWriter.computeBytesSize(27, getPath());
    }
    if (hasQuery()) {
      size += MessageWriter.computeBytesSize(28, getQuery());
    }
    // Each Envelope adds a full tagged, length-prefixed record, so an empty list adds nothing.
    for (Envelope element : getEntries()) {
      size += MessageWriter.computeMessageSize(29, element);
    }
    if (hasTitle()) {
      size += MessageWriter.computeBytesSize(30, getTitle());
    }
    if (hasRank()) {
      size += MessageWriter.computeInt32Size(31, getRank());
    }
    if (hasIndex()) {
      size += MessageWriter.computeInt32Size(32, getIndex());
    }
    if (hasLabel()) {
      size += MessageWriter.computeBytesSize(33, getLabel());
    }
    for (Account element : getItems()) {
      size += MessageWriter.computeMessageSize(34, element);
    }
    for (Note element : getNotes()) {
      size += MessageWriter.computeMessageSize(35, element);
    }
    if (hasSummary()) {
      size += MessageWriter.computeBytesSize(36, getSummary());
    }
    {
      // Value bytes are summed without tags, then the tags are added separately. For codes [1,
      // 300], varint sizes give dataSize 1 + 2 = 3, plus 2 × 2 tag bytes, for 7 in total.
      int dataSize = 0;
      for (int element : getCodes()) {
        dataSize += MessageWriter.computeInt32SizeNoTag(element);
      }
      size += dataSize;
      // Each code carries a two-byte tag for field 37.
      size += 2 * getCodes().size();
    }
    if (hasFlags()) {
      size += MessageWriter.computeInt32Size(38, getFlags());
    }
    if (hasBits()) {
      size += MessageWriter.computeInt32Size(39, getBits());
    }
    if (hasMask()) {
      size += MessageWriter.computeInt32Size(40, getMask());
    }
    if (hasTally()) {
      size += MessageWriter.computeInt32Size(41, getTally());
    }
    if (hasTotal()) {
      size += MessageWriter.computeInt32Size(42, getTotal());
    }
    // Groups are counted element by element, mirroring the loop over getGroups in writeTo.
    for (Group element : getGroups()) {
      size += MessageWriter.computeMessageSize(43, element);
    }
    if (hasChecksum()) {
      size += MessageWriter.computeInt32Size(44, getChecksum());
    }
    // Recorded so that getCachedSize can return this total without walking the fields again.
    cachedSize = size;
    return size;
  }

  @Override
  public Payload mergeFrom(MessageReader reader) {
    while (true) {
      // Each tag packs the field number shifted left by three with the wire type in the low bits.
      // A tag of 0 ends the loop and returns this.
      int tag = reader.readTag();
      switch(tag) {
        case 0:
          return this;
        // Java matches switch labels by value, not position, so putting default first does not
        // stop the numbered cases below from matching. Any unrecognised tag is handed to
        // parseUnknownField, and a false result ends parsing.
        default: {
          if (!parseUnknownField(reader, tag)) {
            return this;
          }
          break;
        }
        // 8 is field 1 shifted by three with wire type 0 (varint). A repeated occurrence
        // overwrites the earlier version.
        case 8: {
          setVersion(reader.readInt32());
          break;
        }
        case 16: {
          setRevision(reader.readInt32());
          break;
        }
        // 26 is field 3 with wire type 2 (length-delimited). The bytes go through setKind, so they
        // pass the same check as a direct call.
        case 26: {
          setKind(reader.readBytes());
          break;
        }
        case 34: {
          setMode(reader.readBytes());
          break;
        }
        case 40: {
          setPriority(reader.readInt32());
          break;
        }
        case 50: {
          setStatus(reader.readBytes());
          break;
        }
        case 58: {
          setChannel(reader.readBytes());
          break;
        }
        case 66: {
          setRegion(reader.readBytes());
          break;
        }
        case 74: {
          setSource(reader.readBytes());
          break;
        }
        case 80: {
          setOffset(reader.readInt32());
          break;
        }
        case 88: {
          setLimit(reader.readInt32());
          break;
        }
        // 98 is field 12, wire type 2. A fresh TimestampedRecord is filled and replaces any
        // earlier header, rather than being merged into it.
        case 98: {
          TimestampedRecord value = new TimestampedRecord();
          reader.readMessage(value);
          setHeader(value);
          break;
        }
        case 104: {
          setSize(reader.readInt32());
          break;
        }
        case 112: {
          setCount(reader.readInt32());
          break;
        }
        case 120: {
          setDepth(reader.readInt32());
          break;
        }
        // 128 is field 16 with wire type 0. From this field on, tags no longer fit in one varint
        // byte.
        case 128: {
          setWeight(reader.readInt32());
          break;
        }
        case 136: {
          setExtent(reader.readInt32());
          break;
        }
        case 144: {
          setWidth(reader.readInt32());
          break;
        }
        case 152: {
          setHeight(reader.readInt32());
          break;
        }
        case 160: {
          setScore(reader.readInt32());
          break;
        }
        case 170: {
          setOrigin(reader.readBytes());
          break;
        }
        // 178 is field 22, wire type 2. Like header, a second occurrence replaces the first
        // DeviceInfo.
        case 178: {
          DeviceInfo value = new DeviceInfo();
          reader.readMessage(value);
          setMeta(value);
          break;
        }
        case 184: {
          setRetries(reader.readInt32());
          break;
        }
        case 192: {
          setTimeout(reader.readInt32());
          break;
        }
        case 202: {
          setScheme(reader.readBytes());
          break;
        }
        case 210: {
          setHost(reader.readBytes());
          break;
        }
        case 218: {
          setPath(reader.readBytes());
          break;
        }
        case 226: {
          setQuery(reader.readBytes());
          break;
        }
        // 234 is field 29, wire type 2. Each occurrence decodes a new Envelope and appends it.
        case 234: {
          Envelope value = new Envelope();
          reader.readMessage(value);
          addEntry(value);
          break;
        }
        case 242: {
          setTitle(reader.readBytes());
          break;
        }
        case 248: {
          setRank(reader.readInt32());
          break;
        }
        case 256: {
          setIndex(reader.readInt32());
          break;
        }
        case 266: {
          setLabel(reader.readBytes());
          break;
        }
        // 274 is field 34 and 282 is field 35. Both append a freshly decoded message per record.
        case 274: {
          Account value = new Account();
          reader.readMessage(value);
          addItem(value);
          break;
        }
        case 282: {
          Note value = new Note();
          reader.readMessage(value);
          addNote(value);
          break;
        }
        case 290: {
          setSummary(reader.readBytes());
          break;
        }
        // 296 is field 37 with wire type 0, the unpacked form. Any other tag carrying field number
        // 37 falls to the default branch.
        case 296: {
          addCode(reader.readInt32());
          break;
        }
        case 304: {
          setFlags(reader.readInt32());
          break;
        }
        case 312: {
          setBits(reader.readInt32());
          break;
        }
        case 320: {
          setMask(reader.readInt32());
          break;
        }
        case 328: {
          setTally(reader.readInt32());
          break;
        }
        case 336: {
          setTotal(reader.readInt32());
          break;
        }
        // 346 is field 43, wire type 2. Each record becomes a new Group appended to groups.
        case 346: {
          Group value = new Group();
          reader.readMessage(value);
          addGroup(value);
          break;
        }
        // 352 is field 44, wire type 0. This is the highest known tag; the last checksum read
        // wins.
        case 352: {
          setChecksum(reader.readInt32());
          break;
        }
      }
    }
  }
}
