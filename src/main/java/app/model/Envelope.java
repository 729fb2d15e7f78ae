/*
 * Encodes and decodes an eight-field message: ints at field numbers 1 and 8 and raw byte strings
 * at 2 through 7. There are getters but no setters, so values arrive only through readFrom, which
 * sets each presence flag as it reads; writeTo and getSerializedSize then emit just the flagged
 * fields.
 */
package app.model;

import proto.ByteString;
import proto.CodedInput;
import proto.CodedOutput;
import proto.Request2;
import java.io.IOException;

/**
 * A speaker or audience entry: type is the uin, tag the open id, payload the name, meta the avatar
 * url, owner and extra the company and position, note the introduction, count the rank.
 */
public final class Envelope extends Request2 {

  private boolean hasType;
  private int type = 0;
  public int getType() { return type; }

  private boolean hasTag;
  private ByteString tag = ByteString.EMPTY;
  /**
   * Text fields are kept as undecoded bytes, so callers choose the character encoding when turning
   * them into strings.
   */
  public ByteString getTag() { return tag; }

  private boolean hasPayload;
  private ByteString payload = ByteString.EMPTY;
  public ByteString getPayload() { return payload; }

  private boolean hasMeta;
  private ByteString meta = ByteString.EMPTY;
  /**
   * An absent field reads back as the empty byte string, not null.
   */
  public ByteString getMeta() { return meta; }

  private boolean hasOwner;
  private ByteString owner = ByteString.EMPTY;
  public ByteString getOwner() { return owner; }

  private boolean hasExtra;
  private ByteString extra = ByteString.EMPTY;
  public ByteString getExtra() { return extra; }

  private boolean hasNote;
  private ByteString note = ByteString.EMPTY;
  public ByteString getNote() { return note; }

  private boolean hasCount;
  private int count = 0;
  public int getCount() { return count; }

  @Override
  public void writeTo(CodedOutput out) throws IOException {
    if (hasType) out.writeInt32(1, type);
    if (hasTag) out.writeBytes(2, tag);
    if (hasPayload) out.writeBytes(3, payload);
    if (hasMeta) out.writeBytes(4, meta);
    if (hasOwner) out.writeBytes(5, owner);
    if (hasExtra) out.writeBytes(6, extra);
    if (hasNote) out.writeBytes(7, note);
    if (hasCount) out.writeInt32(8, count);
  }

  @Override
  public int getSerializedSize() {
    // Mirrors writeTo field for field; the two must change together for the size to match the
    // output.
    int size = 0;
    if (hasType) size += CodedOutput.computeInt32Size(1, type);
    if (hasTag) size += CodedOutput.computeBytesSize(2, tag);
    if (hasPayload) size += CodedOutput.computeBytesSize(3, payload);
    if (hasMeta) size += CodedOutput.computeBytesSize(4, meta);
    if (hasOwner) size += CodedOutput.computeBytesSize(5, owner);
    if (hasExtra) size += CodedOutput.computeBytesSize(6, extra);
    if (hasNote) size += CodedOutput.computeBytesSize(7, note);
    if (hasCount) size += CodedOutput.computeInt32Size(8, count);
    return size;
  }

  @Override
  public Envelope readFrom(CodedInput in) {
    while (true) {
      // This local named tag hides the tag field inside readFrom.
      int tag = in.readTag();
      switch (tag) {
        case 0:
          return this;
        case 8:
          hasType = true;
          this.type = in.readInt32();
          break;
        case 18:
          hasTag = true;
          // The this. prefix is required: without it the bytes would be assigned to the local int
          // tag, which does not compile because readBytes returns a ByteString.
          this.tag = in.readBytes();
          break;
        case 26:
          hasPayload = true;
          this.payload = in.readBytes();
          break;
        case 34:
          hasMeta = true;
          this.meta = in.readBytes();
          break;
        case 42:
          hasOwner = true;
          this.owner = in.readBytes();
          break;
        case 50:
          hasExtra = true;
          this.extra = in.readBytes();
          break;
        case 58:
          hasNote = true;
          this.note = in.readBytes();
          break;
        // Tag 64 is (8 << 3) | 0, the varint for field 8.
        case 64:
          hasCount = true;
          this.count = in.readInt32();
          break;
        default:
          // A false result from parseUnknownField ends reading with the fields parsed so far.
          if (!parseUnknownField(in, tag)) return this;
          break;
      }
    }
  }
}
