/*
 * Holds the fields of a packet head and converts them to and from the tagged wire form through the
 * Request2 base. Each scalar has a has-flag, set by its setter or by readFrom, so writeTo and
 * getSerializedSize emit the field whenever it was set, even to zero. The nested header and the
 * string and byte fields count as present when non-null, or once a non-null value was given.
 * writeTo and getSerializedSize must test the same conditions for the same field numbers, or the
 * computed size would disagree with the bytes written.
 */
package app.model;

import al.a_2;
import proto.ByteString;
import proto.CodedInput;
import proto.CodedOutput;
import proto.Request2;
import java.io.IOException;

/**
 * The packet head. Also read by the code as Settings and ResponseHead.
 * width is the command id, height the packet id (a reply carries its request's id), span the plain
 * body length of an AES body, stride the body's encryption (unset: plain, 1 RSA, 2 AES).
 */
public final class Settings2 extends Request2 {

  /**
   * Field 1; null means absent, and readFrom replaces it with a fresh Setting each time tag 10
   * appears.
   */
  private Setting header = null;
  public Setting getHeader() { return header; }
  public Settings2 setHeader(Setting v) { header = v; return this; }

  private boolean hasWidth;
  private int width = 0;
  public int getWidth() { return width; }
  public Settings2 setWidth(int v) {
    hasWidth = true;
    width = v;
    return this;
  }

  private boolean hasSpan;
  private int span = 0;
  public int getSpan() { return span; }
  public Settings2 setSpan(int v) {
    hasSpan = true;
    span = v;
    return this;
  }

  private boolean hasHeight;
  private int height = 0;
  public int getHeight() { return height; }
  public Settings2 setHeight(int v) {
    hasHeight = true;
    height = v;
    return this;
  }

  private boolean hasLevel;
  private int level = 0;
  public Settings2 setLevel(int v) {
    hasLevel = true;
    level = v;
    return this;
  }

  private boolean hasLabel;
  private String label = "";
  public String getLabel() { return label; }
  /**
   * A null argument is ignored and keeps the earlier label and its flag, so passing null never
   * clears a label once set.
   */
  public Settings2 setLabel(String v) {
    if (v != null) {
      hasLabel = true;
      label = v;
    }
    return this;
  }

  private boolean hasAngle;
  private int angle = 0;
  public Settings2 setAngle(int v) {
    hasAngle = true;
    angle = v;
    return this;
  }

  private boolean hasMaxSize;
  private int maxSize = 0;
  public Settings2 setMaxSize(int v) {
    hasMaxSize = true;
    maxSize = v;
    return this;
  }

  private boolean hasStride;
  private int stride = 0;
  public int getStride() { return stride; }
  public Settings2 setStride(int v) {
    hasStride = true;
    stride = v;
    return this;
  }

  private boolean hasCursor;
  private int cursor = 0;
  public Settings2 setCursor(int v) {
    hasCursor = true;
    cursor = v;
    return this;
  }

  private boolean hasKind;
  private a_2 kind = ByteString.EMPTY;
  /**
   * As with setLabel, null leaves kind and hasKind unchanged; while unset, kind is the empty
   * ByteString and is not written.
   */
  public Settings2 setKind(a_2 v) {
    if (v != null) {
      hasKind = true;
      kind = v;
    }
    return this;
  }

  private boolean hasRetCode;
  private int retCode = 0;
  public int getRetCode() { return retCode; }
  public Settings2 setRetCode(int v) {
    hasRetCode = true;
    retCode = v;
    return this;
  }

  @Override
  public void writeTo(CodedOutput out) throws IOException {
    // The field numbers 1 to 12 written here must match the tags that readFrom switches on and the
    // numbers used in getSerializedSize.
    if (header != null) out.writeMessage(1, header);
    if (hasWidth) out.writeInt32(2, width);
    if (hasSpan) out.writeInt32(3, span);
    if (hasHeight) out.writeInt32(4, height);
    if (hasLevel) out.writeInt32(5, level);
    if (hasLabel) out.writeString(6, label);
    if (hasAngle) out.writeInt32(7, angle);
    if (hasMaxSize) out.writeInt32(8, maxSize);
    if (hasStride) out.writeInt32(9, stride);
    if (hasCursor) out.writeInt32(10, cursor);
    if (hasKind) out.writeBytes(11, kind);
    if (hasRetCode) out.writeInt32(12, retCode);
  }

  @Override
  public int getSerializedSize() {
    int size = 0;
    if (header != null) size += CodedOutput.computeMessageSize(1, header);
    if (hasWidth) size += CodedOutput.computeInt32Size(2, width);
    if (hasSpan) size += CodedOutput.computeInt32Size(3, span);
    if (hasHeight) size += CodedOutput.computeInt32Size(4, height);
    if (hasLevel) size += CodedOutput.computeInt32Size(5, level);
    if (hasLabel) size += CodedOutput.computeStringSize(6, label);
    if (hasAngle) size += CodedOutput.computeInt32Size(7, angle);
    if (hasMaxSize) size += CodedOutput.computeInt32Size(8, maxSize);
    if (hasStride) size += CodedOutput.computeInt32Size(9, stride);
    if (hasCursor) size += CodedOutput.computeInt32Size(10, cursor);
    if (hasKind) size += CodedOutput.computeBytesSize(11, kind);
    if (hasRetCode) size += CodedOutput.computeInt32Size(12, retCode);
    return size;
  }

  @Override
  public Settings2 readFrom(CodedInput in) {
    while (true) {
      int tag = in.readTag();
      switch (tag) {
        case 0:
          return this;
        case 10:
          this.header = new Setting();
          in.readMessage(this.header);
          break;
        case 16:
          hasWidth = true;
          this.width = in.readInt32();
          break;
        case 24:
          hasSpan = true;
          this.span = in.readInt32();
          break;
        case 32:
          hasHeight = true;
          this.height = in.readInt32();
          break;
        case 40:
          hasLevel = true;
          this.level = in.readInt32();
          break;
        case 50:
          hasLabel = true;
          this.label = in.readString();
          break;
        case 56:
          hasAngle = true;
          this.angle = in.readInt32();
          break;
        case 64:
          hasMaxSize = true;
          this.maxSize = in.readInt32();
          break;
        case 72:
          hasStride = true;
          this.stride = in.readInt32();
          break;
        case 80:
          hasCursor = true;
          this.cursor = in.readInt32();
          break;
        case 90:
          hasKind = true;
          this.kind = in.readBytes();
          break;
        // Tag 96 is field 12 as a varint: 12 << 3 = 96, plus wire type 0.
        case 96:
          hasRetCode = true;
          this.retCode = in.readInt32();
          break;
        // Any other tag goes to parseUnknownField; a false return stops reading and hands back the
        // fields read so far.
        default:
          if (!parseUnknownField(in, tag)) return this;
          break;
      }
    }
  }
}
