/*
 * Only readFrom fills this message: it has getters but no setters, so each value comes from parsed
 * input or stays at its default. It holds two nested messages (fields 1 and 2) and five int32
 * fields (3 to 7). Each has a null check or presence flag, and writeTo and getSerializedSize test
 * these in the same order, which keeps the computed size equal to the bytes written.
 */
package app.model;

import proto.CodedInput;
import proto.CodedOutput;
import proto.Request2;
import java.io.IOException;

/**
 * A recommended card: the user (key) and profile (value), the meeting (type), flags (3 deleted),
 * window (time, s), offset (rank) and limit (priority).
 */
public final class Metric extends Request2 {

  /**
   * Stays null until field 1 is parsed, so callers get null when the input lacks it.
   */
  private Setting key = null;
  public Setting getKey() { return key; }

  private Bundle2 value = null;
  public Bundle2 getValue() { return value; }

  /**
   * The presence flags tell an absent field from one sent as 0. The getters return 0 in both
   * cases, and the flags are private, so only writeTo sees the difference.
   */
  private boolean hasType;
  private int type = 0;
  public int getType() { return type; }

  private boolean hasFlags;
  private int flags = 0;
  public int getFlags() { return flags; }

  private boolean hasWindow;
  private int window = 0;
  public int getWindow() { return window; }

  private boolean hasOffset;
  private int offset = 0;
  public int getOffset() { return offset; }

  private boolean hasLimit;
  private int limit = 0;
  public int getLimit() { return limit; }

  @Override
  public void writeTo(CodedOutput out) throws IOException {
    if (key != null) out.writeMessage(1, key);
    if (value != null) out.writeMessage(2, value);
    if (hasType) out.writeInt32(3, type);
    if (hasFlags) out.writeInt32(4, flags);
    if (hasWindow) out.writeInt32(5, window);
    if (hasOffset) out.writeInt32(6, offset);
    if (hasLimit) out.writeInt32(7, limit);
  }

  /**
   * Must test exactly the conditions writeTo tests. A field counted here but not written, or the
   * reverse, makes the declared length disagree with the bytes.
   */
  @Override
  public int getSerializedSize() {
    int size = 0;
    if (key != null) size += CodedOutput.computeMessageSize(1, key);
    if (value != null) size += CodedOutput.computeMessageSize(2, value);
    if (hasType) size += CodedOutput.computeInt32Size(3, type);
    if (hasFlags) size += CodedOutput.computeInt32Size(4, flags);
    if (hasWindow) size += CodedOutput.computeInt32Size(5, window);
    if (hasOffset) size += CodedOutput.computeInt32Size(6, offset);
    if (hasLimit) size += CodedOutput.computeInt32Size(7, limit);
    return size;
  }

  @Override
  public Metric readFrom(CodedInput in) {
    while (true) {
      int tag = in.readTag();
      switch (tag) {
        case 0:
          return this;
        // A tag is the field number shifted left three bits, plus the wire type. Tags 10 and 18
        // are fields 1 and 2 as length-delimited messages, and 24 through 56 are fields 3 to 7 as
        // varints, for example 40 = 5 << 3 | 0.
        case 10:
          this.key = new Setting();
          in.readMessage(this.key);
          break;
        case 18:
          this.value = new Bundle2();
          in.readMessage(this.value);
          break;
        case 24:
          hasType = true;
          this.type = in.readInt32();
          break;
        case 32:
          hasFlags = true;
          this.flags = in.readInt32();
          break;
        case 40:
          hasWindow = true;
          this.window = in.readInt32();
          break;
        case 48:
          hasOffset = true;
          this.offset = in.readInt32();
          break;
        case 56:
          hasLimit = true;
          this.limit = in.readInt32();
          break;
        default:
          // Unrecognised tags go to parseUnknownField. A false result stops parsing and returns
          // what has been read so far.
          if (!parseUnknownField(in, tag)) return this;
          break;
      }
    }
  }
}
