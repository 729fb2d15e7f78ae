/*
 * Holds seven byte-string fields (1 to 7) and five int32 fields (8 to 12). Each has a presence
 * flag, set by its setter or by parsing and tested by both writeTo and getSerializedSize. The
 * static parseFrom creates a new instance and decodes a byte array into it through the inherited
 * mergeFrom. Only the class comment gives the fields their meanings; the code treats them as
 * opaque bytes and ints.
 */
package app.model;

import proto.ByteString;
import proto.CodedInput;
import proto.CodedOutput;
import proto.Request2;
import java.io.IOException;

/**
 * A work record: primaryColor the company, accentColor the position, secondaryColor and hoverColor
 * the vocation, shadowColor and focusColor the product name and url, borderColor the description;
 * width/height the start year/month, depth/weight the end year/month, kind the edit time (s).
 */
public final class Record2 extends Request2 {

  /**
   * Defaults to ByteString.EMPTY rather than null, so the getter never returns null even when the
   * field was absent; the flag tells the two cases apart.
   */
  private boolean hasPrimaryColor;
  private ByteString primaryColor = ByteString.EMPTY;
  public ByteString getPrimaryColor() { return primaryColor; }
  /**
   * Null input is ignored and keeps any previous value and flag. The other six byte-string setters
   * follow the same rule.
   */
  public Record2 setPrimaryColor(ByteString v) {
    if (v != null) {
      hasPrimaryColor = true;
      primaryColor = v;
    }
    return this;
  }

  private boolean hasAccentColor;
  private ByteString accentColor = ByteString.EMPTY;
  public ByteString getAccentColor() { return accentColor; }
  public Record2 setAccentColor(ByteString v) {
    if (v != null) {
      hasAccentColor = true;
      accentColor = v;
    }
    return this;
  }

  private boolean hasSecondaryColor;
  private ByteString secondaryColor = ByteString.EMPTY;
  public ByteString getSecondaryColor() { return secondaryColor; }
  public Record2 setSecondaryColor(ByteString v) {
    if (v != null) {
      hasSecondaryColor = true;
      secondaryColor = v;
    }
    return this;
  }

  private boolean hasHoverColor;
  private ByteString hoverColor = ByteString.EMPTY;
  public ByteString getHoverColor() { return hoverColor; }
  public Record2 setHoverColor(ByteString v) {
    if (v != null) {
      hasHoverColor = true;
      hoverColor = v;
    }
    return this;
  }

  private boolean hasShadowColor;
  private ByteString shadowColor = ByteString.EMPTY;
  public ByteString getShadowColor() { return shadowColor; }
  public Record2 setShadowColor(ByteString v) {
    if (v != null) {
      hasShadowColor = true;
      shadowColor = v;
    }
    return this;
  }

  private boolean hasFocusColor;
  private ByteString focusColor = ByteString.EMPTY;
  public ByteString getFocusColor() { return focusColor; }
  public Record2 setFocusColor(ByteString v) {
    if (v != null) {
      hasFocusColor = true;
      focusColor = v;
    }
    return this;
  }

  private boolean hasBorderColor;
  private ByteString borderColor = ByteString.EMPTY;
  public ByteString getBorderColor() { return borderColor; }
  public Record2 setBorderColor(ByteString v) {
    if (v != null) {
      hasBorderColor = true;
      borderColor = v;
    }
    return this;
  }

  /**
   * Int fields have no null case: any value, 0 included, sets the flag. Once set, a field cannot
   * be made absent again through this class.
   */
  private boolean hasWidth;
  private int width = 0;
  public int getWidth() { return width; }
  public Record2 setWidth(int v) {
    hasWidth = true;
    width = v;
    return this;
  }

  private boolean hasHeight;
  private int height = 0;
  public int getHeight() { return height; }
  public Record2 setHeight(int v) {
    hasHeight = true;
    height = v;
    return this;
  }

  private boolean hasDepth;
  private int depth = 0;
  public int getDepth() { return depth; }
  public Record2 setDepth(int v) {
    hasDepth = true;
    depth = v;
    return this;
  }

  private boolean hasWeight;
  private int weight = 0;
  public int getWeight() { return weight; }
  public Record2 setWeight(int v) {
    hasWeight = true;
    weight = v;
    return this;
  }

  /**
   * kind has two names: getKind and getRadius read it, and setKind and setRadius write it. Both
   * names share field 12 and one flag.
   */
  private boolean hasKind;
  private int kind = 0;
  public int getKind() { return kind; }
  public int getRadius() { return kind; }
  public Record2 setKind(int v) {
    hasKind = true;
    kind = v;
    return this;
  }
  public Record2 setRadius(int v) {
    hasKind = true;
    kind = v;
    return this;
  }

  /**
   * The cast assumes mergeFrom returns the new Record2 it was called on.
   */
  public static Record2 parseFrom(byte[] data) {
    return (Record2) new Record2().mergeFrom(data);
  }

  /**
   * Fields are written in ascending number order, byte strings 1 to 7 and then ints 8 to 12. A set
   * field holding an empty byte string is still written, as a zero-length entry.
   */
  @Override
  public void writeTo(CodedOutput out) throws IOException {
    if (hasPrimaryColor) out.writeBytes(1, primaryColor);
    if (hasAccentColor) out.writeBytes(2, accentColor);
    if (hasSecondaryColor) out.writeBytes(3, secondaryColor);
    if (hasHoverColor) out.writeBytes(4, hoverColor);
    if (hasShadowColor) out.writeBytes(5, shadowColor);
    if (hasFocusColor) out.writeBytes(6, focusColor);
    if (hasBorderColor) out.writeBytes(7, borderColor);
    if (hasWidth) out.writeInt32(8, width);
    if (hasHeight) out.writeInt32(9, height);
    if (hasDepth) out.writeInt32(10, depth);
    if (hasWeight) out.writeInt32(11, weight);
    if (hasKind) out.writeInt32(12, kind);
  }

  /**
   * Each term here must match a write in writeTo with the same flag and field number. Adding a
   * field to one method but not the other makes the computed length wrong.
   */
  @Override
  public int getSerializedSize() {
    int size = 0;
    if (hasPrimaryColor) size += CodedOutput.computeBytesSize(1, primaryColor);
    if (hasAccentColor) size += CodedOutput.computeBytesSize(2, accentColor);
    if (hasSecondaryColor) size += CodedOutput.computeBytesSize(3, secondaryColor);
    if (hasHoverColor) size += CodedOutput.computeBytesSize(4, hoverColor);
    if (hasShadowColor) size += CodedOutput.computeBytesSize(5, shadowColor);
    if (hasFocusColor) size += CodedOutput.computeBytesSize(6, focusColor);
    if (hasBorderColor) size += CodedOutput.computeBytesSize(7, borderColor);
    if (hasWidth) size += CodedOutput.computeInt32Size(8, width);
    if (hasHeight) size += CodedOutput.computeInt32Size(9, height);
    if (hasDepth) size += CodedOutput.computeInt32Size(10, depth);
    if (hasWeight) size += CodedOutput.computeInt32Size(11, weight);
    if (hasKind) size += CodedOutput.computeInt32Size(12, kind);
    return size;
  }

  @Override
  public Record2 readFrom(CodedInput in) {
    while (true) {
      int tag = in.readTag();
      switch (tag) {
        case 0:
          return this;
        // Tags 10 to 58, in steps of 8, are fields 1 to 7 with wire type 2, for example 58 = 7 <<
        // 3 | 2.
        case 10:
          hasPrimaryColor = true;
          this.primaryColor = in.readBytes();
          break;
        case 18:
          hasAccentColor = true;
          this.accentColor = in.readBytes();
          break;
        case 26:
          hasSecondaryColor = true;
          this.secondaryColor = in.readBytes();
          break;
        case 34:
          hasHoverColor = true;
          this.hoverColor = in.readBytes();
          break;
        case 42:
          hasShadowColor = true;
          this.shadowColor = in.readBytes();
          break;
        case 50:
          hasFocusColor = true;
          this.focusColor = in.readBytes();
          break;
        case 58:
          hasBorderColor = true;
          this.borderColor = in.readBytes();
          break;
        // Tags 64 to 96 are fields 8 to 12 as varints, for example 96 = 12 << 3 | 0.
        case 64:
          hasWidth = true;
          this.width = in.readInt32();
          break;
        case 72:
          hasHeight = true;
          this.height = in.readInt32();
          break;
        case 80:
          hasDepth = true;
          this.depth = in.readInt32();
          break;
        case 88:
          hasWeight = true;
          this.weight = in.readInt32();
          break;
        case 96:
          hasKind = true;
          this.kind = in.readInt32();
          break;
        default:
          // A repeated tag overwrites the earlier value, so the last occurrence in the input wins.
          if (!parseUnknownField(in, tag)) return this;
          break;
      }
    }
  }
}
