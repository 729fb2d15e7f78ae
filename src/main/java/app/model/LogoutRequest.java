/*
 * Holds one optional Setting as field 1 and moves it to and from the wire. writeTo and
 * getSerializedSize both skip it while it is null, so an empty request encodes to zero bytes.
 */
package app.model;

import proto.CodedInput;
import proto.CodedOutput;
import proto.Request2;
import java.io.IOException;

/**
 * The logout request body.
 */
public final class LogoutRequest extends Request2 {

  private Setting setting = null;
  /**
   * Passing null clears the field, so nothing is written for it.
   */
  public LogoutRequest setSetting(Setting v) { setting = v; return this; }

  @Override
  public void writeTo(CodedOutput out) throws IOException {
    if (setting != null) out.writeMessage(1, setting);
  }

  @Override
  public int getSerializedSize() {
    int size = 0;
    if (setting != null) size += CodedOutput.computeMessageSize(1, setting);
    return size;
  }

  @Override
  public LogoutRequest readFrom(CodedInput in) {
    while (true) {
      int tag = in.readTag();
      switch (tag) {
        case 0:
          return this;
        // Tag 10 is field 1 with wire type 2, (1 << 3) | 2. Each occurrence replaces any earlier
        // Setting rather than merging into it.
        case 10:
          this.setting = new Setting();
          in.readMessage(this.setting);
          break;
        default:
          if (!parseUnknownField(in, tag)) return this;
          break;
      }
    }
  }
}
