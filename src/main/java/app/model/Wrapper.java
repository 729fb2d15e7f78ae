/*
 * Holds one frame of up to three length-delimited fields and converts it to and from bytes; each
 * field is present only when non-null.
 */
package app.model;

import al.a_2;
import proto.CodedInput;
import proto.CodedOutput;
import proto.Request2;
import java.io.IOException;

/**
 * One frame: the head and the (possibly encrypted) body, null when the frame has none. A profile
 * reply is a Wrapper whose child holds the profile.
 */
public final class Wrapper extends Request2 {

  private Settings2 header = null;
  public Settings2 getHeader() { return header; }
  public Wrapper setHeader(Settings2 v) { header = v; return this; }

  private a_2 body = null;
  public a_2 getBody() { return body; }
  public Wrapper setBody(a_2 v) { body = v; return this; }

  private ProfileEditRequest child = null;
  public ProfileEditRequest getChild() { return child; }
  public Wrapper setChild(ProfileEditRequest v) { child = v; return this; }

  /**
   * Fills a fresh Wrapper through mergeFrom on the Request2 base and casts the result back.
   */
  public static Wrapper parseFrom(byte[] data) {
    return (Wrapper) new Wrapper().mergeFrom(data);
  }

  @Override
  public void writeTo(CodedOutput out) throws IOException {
    if (header != null) out.writeMessage(1, header);
    // A body of length zero is still written, as long as it is non-null.
    if (body != null) out.writeBytes(2, body);
    if (child != null) out.writeMessage(3, child);
  }

  @Override
  public int getSerializedSize() {
    int size = 0;
    if (header != null) size += CodedOutput.computeMessageSize(1, header);
    if (body != null) size += CodedOutput.computeBytesSize(2, body);
    if (child != null) size += CodedOutput.computeMessageSize(3, child);
    return size;
  }

  @Override
  public Wrapper readFrom(CodedInput in) {
    while (true) {
      int tag = in.readTag();
      switch (tag) {
        case 0:
          return this;
        case 10:
          this.header = new Settings2();
          in.readMessage(this.header);
          break;
        case 18:
          this.body = in.readBytes();
          break;
        case 26:
          this.child = new ProfileEditRequest();
          in.readMessage(this.child);
          break;
        default:
          if (!parseUnknownField(in, tag)) return this;
          break;
      }
    }
  }
}
