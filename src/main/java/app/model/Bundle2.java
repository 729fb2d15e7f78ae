/*
 * Encodes and decodes a profile message in protobuf wire format, with scalar fields guarded by
 * has-flags, one nested location message and four repeated lists of nested messages. Setters and
 * add methods build it; writeTo emits fields in field-number order, getSerializedSize counts the
 * same bytes, and readFrom dispatches on each tag to fill fields and append list entries.
 * parseFrom is the byte-array entry point; it delegates to the inherited mergeFrom and casts the
 * result.
 */
package app.model;

import proto.CodedInput;
import proto.CodedOutput;
import proto.Request2;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * A user's profile (also read as Profile and Counters): status flags (timestamp), visibility
 * (header), nickname (name), avatar url (description), typed text items, educations (tags),
 * works (records) and pictures (notes).
 */
public final class Bundle2 extends Request2 {

  private boolean hasTimestamp;
  private long timestamp = 0L;
  public long getTimestamp() { return timestamp; }
  /**
   * Setting 0 still marks the field present, so writeTo emits it; an untouched object omits field
   * 1 entirely.
   */
  public Bundle2 setTimestamp(long v) {
    hasTimestamp = true;
    timestamp = v;
    return this;
  }

  private DeviceInfo header = null;
  public DeviceInfo getHeader() { return header; }
  /**
   * The nested message has no flag: its presence is a non-null reference, so passing null removes
   * it from the output.
   */
  public Bundle2 setHeader(DeviceInfo v) { header = v; return this; }

  private boolean hasName;
  private String name = "";
  public String getName() { return name; }
  public String getDisplayName() { return name; }
  public Bundle2 setName(String v) {
    if (v != null) {
      hasName = true;
      name = v;
    }
    return this;
  }

  private boolean hasDescription;
  private String description = "";
  public String getDescription() { return description; }
  public String getAvatarUrl() { return description; }
  public Bundle2 setDescription(String v) {
    if (v != null) {
      hasDescription = true;
      description = v;
    }
    return this;
  }

  private List<CardRecord> items = new ArrayList<CardRecord>();
  /**
   * The list itself is returned, not a copy, so callers that add to it change what writeTo emits.
   */
  public List<CardRecord> getItemsList() { return items; }
  public Bundle2 addItem(CardRecord v) { items.add(v); return this; }

  private List<SettingsRecord> tags = new ArrayList<SettingsRecord>();
  public List<SettingsRecord> getTagsList() { return tags; }
  public Bundle2 addTag(SettingsRecord v) { tags.add(v); return this; }

  private List<Record2> records = new ArrayList<Record2>();
  public List<Record2> getRecordsList() { return records; }
  public Bundle2 addRecord(Record2 v) { records.add(v); return this; }

  private List<BytesIntMessage> notes = new ArrayList<BytesIntMessage>();
  public List<BytesIntMessage> getNotesList() { return notes; }
  public Bundle2 addNote(BytesIntMessage v) { notes.add(v); return this; }

  public static Bundle2 parseFrom(byte[] data) {
    return (Bundle2) new Bundle2().mergeFrom(data);
  }

  @Override
  public void writeTo(CodedOutput out) throws IOException {
    if (hasTimestamp) out.writeInt64(1, timestamp);
    if (header != null) out.writeMessage(2, header);
    if (hasName) out.writeString(3, name);
    if (hasDescription) out.writeString(4, description);
    // Each list element is written as its own occurrence of the field, in list order; an empty
    // list writes nothing.
    for (CardRecord v : items) out.writeMessage(5, v);
    for (SettingsRecord v : tags) out.writeMessage(6, v);
    for (Record2 v : records) out.writeMessage(7, v);
    for (BytesIntMessage v : notes) out.writeMessage(8, v);
  }

  @Override
  public int getSerializedSize() {
    // Must stay in step with writeTo, counting each field under the same condition and number, or
    // the size will not match the bytes written.
    int size = 0;
    if (hasTimestamp) size += CodedOutput.computeInt64Size(1, timestamp);
    if (header != null) size += CodedOutput.computeMessageSize(2, header);
    if (hasName) size += CodedOutput.computeStringSize(3, name);
    if (hasDescription) size += CodedOutput.computeStringSize(4, description);
    for (CardRecord v : items) size += CodedOutput.computeMessageSize(5, v);
    for (SettingsRecord v : tags) size += CodedOutput.computeMessageSize(6, v);
    for (Record2 v : records) size += CodedOutput.computeMessageSize(7, v);
    for (BytesIntMessage v : notes) size += CodedOutput.computeMessageSize(8, v);
    return size;
  }

  @Override
  public Bundle2 readFrom(CodedInput in) {
    while (true) {
      int tag = in.readTag();
      switch (tag) {
        case 0:
          return this;
        // A tag is the field number shifted left 3 bits plus the wire type: 8 is field 1 as a
        // varint, and 18 = (2 << 3) | 2 is field 2, length-delimited.
        case 8:
          hasTimestamp = true;
          this.timestamp = in.readInt64();
          break;
        case 18:
          // A fresh DeviceInfo replaces any earlier one, so if field 2 repeats, only the last
          // occurrence survives.
          this.header = new DeviceInfo();
          in.readMessage(this.header);
          break;
        case 26:
          hasName = true;
          this.name = in.readString();
          break;
        case 34:
          hasDescription = true;
          this.description = in.readString();
          break;
        case 42: {
          CardRecord v = new CardRecord();
          in.readMessage(v);
          // Repeated entries append to the existing list, so reading into an object that already
          // holds items keeps the old ones ahead of the new.
          this.items.add(v);
          break;
        }
        case 50: {
          SettingsRecord v = new SettingsRecord();
          in.readMessage(v);
          this.tags.add(v);
          break;
        }
        case 58: {
          Record2 v = new Record2();
          in.readMessage(v);
          this.records.add(v);
          break;
        }
        case 66: {
          BytesIntMessage v = new BytesIntMessage();
          in.readMessage(v);
          this.notes.add(v);
          break;
        }
        default:
          // Unrecognised tags go to the inherited parseUnknownField; when it returns false,
          // parsing stops and the partly filled object is returned.
          if (!parseUnknownField(in, tag)) return this;
          break;
      }
    }
  }
}
