/*
 * Wraps one optional string, name, at field 1, tracked by a has-flag so an unset name adds nothing
 * to the output or to the computed size. Reading goes through mergeFromStream, which stores tag 10
 * via setName.
 */
package app.model;

import proto.CodedReader;
import proto.CodedWriter;
import proto.Request2;
import app.resources.ErrorReporter;
import java.io.IOException;

public final class NameMessage extends Request2 {

  // name = 1;
  private boolean hasName;
  private String name_ = "";
  public String getName() { return name_; }
  public boolean hasName() { return hasName; }
  public NameMessage setName(String value) {
	  ErrorReporter.getInstance().checkNotNull((Object) value);
	  // A null value leaves hasName and name_ unchanged, while any non-null value, including an
	  // empty string, sets the flag.
	  if (value != null) {
		  hasName = true;
		  name_ = value;
	  }
	  return this;
  }


  @Override
  public void writeTo(final CodedWriter output) throws IOException {
    if (hasName()) {
      output.writeString(1, getName());
    }
  }

  private int memoizedSerializedSize = -1;
  @Override
  public int getSerializedSize() {
    if (memoizedSerializedSize < 0) {
      computeSerializedSize();
    }
    return memoizedSerializedSize;
  }

  @Override
  public int computeSerializedSize() {
    int size = 0;
    if (hasName()) {
      // Because hasName gates this, an empty name that was set explicitly is still counted and
      // written, unlike the unset default.
      size += CodedWriter.computeStringSize(1, getName());
    }
    memoizedSerializedSize = size;
    return memoizedSerializedSize;
  }


  public NameMessage mergeFromStream(final CodedReader stream) {
	  while (true) {
		  int tag = stream.readTag();
		  switch (tag) {
		  case 0: return this;
		  case 10: setName(stream.readString()); break;
		  default: if (!parseUnknownField(stream, tag)) return this; 
		  }
	  }
  }

  @Override
  public Request2 mergeFrom(CodedReader reader) {
    return mergeFromStream(reader);
  }
}
