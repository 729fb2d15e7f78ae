/*
 * Encodes and decodes a string at field 1 and an int at field 2.
 */
package app.model;

import proto.CodedInput;
import proto.CodedOutput;
import proto.Request2;
import java.io.IOException;

/**
 * The probe request.
 */
public final class Label extends Request2 {

  /**
   * There are setters but no getters, so the object is built to be written out; readFrom fills the
   * fields, but nothing here reads them back.
   */
  private boolean hasText;
  private String text = "";
  public Label setText(String v) {
    if (v != null) {
      hasText = true;
      text = v;
    }
    return this;
  }

  private boolean hasCode;
  private int code = 0;
  /**
   * Setting 0 still marks the field, so it is sent on the wire.
   */
  public Label setCode(int v) {
    hasCode = true;
    code = v;
    return this;
  }

  @Override
  public void writeTo(CodedOutput out) throws IOException {
    if (hasText) out.writeString(1, text);
    if (hasCode) out.writeInt32(2, code);
  }

  @Override
  public int getSerializedSize() {
    int size = 0;
    if (hasText) size += CodedOutput.computeStringSize(1, text);
    if (hasCode) size += CodedOutput.computeInt32Size(2, code);
    return size;
  }

  @Override
  public Label readFrom(CodedInput in) {
    while (true) {
      int tag = in.readTag();
      switch (tag) {
        case 0:
          return this;
        // Tag 10 is (1 << 3) | 2, the text; tag 16 is (2 << 3) | 0, the code.
        case 10:
          hasText = true;
          this.text = in.readString();
          break;
        case 16:
          hasCode = true;
          this.code = in.readInt32();
          break;
        default:
          if (!parseUnknownField(in, tag)) return this;
          break;
      }
    }
  }
}
