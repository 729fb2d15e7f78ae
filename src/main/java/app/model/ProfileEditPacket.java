/*
 * Holds ProfileEditRequest entries under field 1, in the same repeated-message shape as the other
 * list wrappers. getItems exposes the live list, which is the only way to add entries before
 * writing. readFrom adds to whatever the list already holds rather than clearing it.
 */
package app.model;

import proto.CodedInput;
import proto.CodedOutput;
import proto.Request2;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The profile sync reply.
 */
public final class ProfileEditPacket extends Request2 {

  private List<ProfileEditRequest> items = new ArrayList<ProfileEditRequest>();
  public List<ProfileEditRequest> getItems() { return items; }

  @Override
  public void writeTo(CodedOutput out) throws IOException {
    for (ProfileEditRequest v : items) out.writeMessage(1, v);
  }

  @Override
  public int getSerializedSize() {
    int size = 0;
    for (ProfileEditRequest v : items) size += CodedOutput.computeMessageSize(1, v);
    return size;
  }

  @Override
  public ProfileEditPacket readFrom(CodedInput in) {
    while (true) {
      int tag = in.readTag();
      switch (tag) {
        case 0:
          return this;
        case 10: {
          // Each entry is parsed by ProfileEditRequest.readFrom on a new instance.
          ProfileEditRequest v = new ProfileEditRequest();
          in.readMessage(v);
          this.items.add(v);
          break;
        }
        default:
          if (!parseUnknownField(in, tag)) return this;
          break;
      }
    }
  }
}
