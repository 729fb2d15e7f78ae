/*
 * Holds a message with an optional unsigned integer id and an optional byte-string name, and
 * converts it to and from the proto library's tagged wire format. Setters mark each field present,
 * writeTo and computeSerializedSize handle only present fields, and mergeFrom reads tags until a
 * zero tag ends the input.
 */
package app.model;

import proto.ByteString;
import proto.CodedInput;
import proto.CodedOutput;
import proto.Request2;
import app.resources.ErrorReporter;
import java.io.IOException;

public final class Item2 extends Request2 {

  private boolean hasId;
  private int id = 0;
  public int getId() { return id; }
  public boolean hasId() { return hasId; }
  public Item2 setId(int v) { 
    hasId = true;
    id = v;
    return this; 
  }
  
  private boolean hasName;
  private ByteString name = ByteString.EMPTY;
  public ByteString getName() { return name; }
  public boolean hasName() { return hasName; }
  /**
   * The value goes through the ErrorReporter check first. A null value then leaves name and its
   * presence flag as they were, so it never clears a name that was set earlier.
   */
  public Item2 setName(ByteString v) {
    ErrorReporter.getInstance().check(v);
    if (v != null) {
      hasName = true;
      name = v;
    }
    return this;
  }

  @Override
  public Request2 readFrom(CodedInput in) { return mergeFrom(in); };

  @Override
  public void writeTo(CodedOutput out) throws IOException {
    if (hasId()) out.writeUInt32(1, getId());
    if (hasName()) out.writeBytes(2, getName());
  }

  /**
   * Minus one means no size has been cached yet. getSerializedSize computes the size once and then
   * returns the cached value, while computeSerializedSize always recomputes it and overwrites the
   * cache.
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
    // Example: id 1 and a 3-byte name cost 2 bytes for field 1 (tag plus a one-byte varint) and 5
    // bytes for field 2 (tag, length, three bytes), so 7 bytes in all.
    if (hasId()) tot += CodedOutput.computeUInt32Size(1, getId());
    if (hasName()) tot += CodedOutput.computeBytesSize(2, getName());
    memoizedSize = tot;
    return tot;
  }

  public Item2 mergeFrom(CodedInput in) {
    while (true) {
      int tag = 0;

      switch (tag = in.readTag()) {
        case 0:
          return this;
        // Each tag is the field number times 8 plus the wire type. Tag 8 is field 1 as a varint,
        // and 18 is field 2 as length-delimited bytes.
        case 8:
          setId(in.readUInt32());
          break;
        case 18:
          setName(in.readBytes());
          break;
        default:
          if (!parseUnknownField(in, tag)) return this;
          break;
      }
    }
  }

}
