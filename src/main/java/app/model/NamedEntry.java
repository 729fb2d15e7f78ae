/*
 * Groups three optional fields: a name string at 1, a nested Event payload at 2 and a label string
 * at 3, each with its own has-flag. writeTo and computeSerializedSize walk them in field order and
 * skip any whose flag is false. mergeFromStream maps tags 10, 18 and 26 back to the matching
 * setters, so a round trip restores exactly the fields that were set.
 */
package app.model;

import proto.CodedReader;
import proto.CodedWriter;
import proto.Request2;
import app.resources.ErrorReporter;
import java.io.IOException;

public final class NamedEntry extends Request2  {

  // name field
  private boolean hasName;
  private String name_ = "";
  public String getName() { return name_; }
  public boolean hasName() { return hasName; }
  public NamedEntry setName(String value) {
	  ErrorReporter.getInstance().checkNotNull((Object) value);
	  if (value != null) {
		  hasName = true;
		  name_ = value;
	  }
	  return this;
  }

  // payload field
  private boolean hasPayload;
  /**
   * Stays null until setPayload is called, so check hasPayload before using getPayload.
   */
  private Event payload_ = null;
  public boolean hasPayload() { return hasPayload; }
  public Event getPayload() { return payload_; }
  public NamedEntry setPayload(Event value) {
	  // Unlike the string setters, which skip a null value, a null payload throws here.
	  if (value == null) {
		  throw new NullPointerException();
	  }
	  hasPayload = true;
	  payload_ = value;
	  return this;
  }

  // label field
  private boolean hasLabel;
  private String label_ = "";
  public boolean hasLabel() { return hasLabel; }
  public String getLabel() { return label_; }
  public NamedEntry setLabel(String value) {
	  ErrorReporter.getInstance().checkNotNull((Object) value);
	  if (value != null) {
		  hasLabel = true;
		  label_ = value;
	  }
	  return this;
  }

  // write to a stream
  @Override
  public void writeTo(final CodedWriter output) throws IOException {
    if (hasName()) {
      output.writeString(1, getName());
    }
    if (hasPayload()) {
      output.writeMessage(2, getPayload());
    }
    if (hasLabel()) {
      output.writeString(3, getLabel());
    }
  }


  // object size (used for serialization)
  private int memoizedSerializedSize = -1;
  @Override
  public int getSerializedSize() {
    // -1 means the size is not computed yet; later setter calls do not refresh the cached value.
    if (memoizedSerializedSize < 0) {
      computeSerializedSize();
    }
    return memoizedSerializedSize;
  }
  @Override
  public int computeSerializedSize() {
    int size = 0;
    if (hasName()) {
      size += CodedWriter.computeStringSize(1, getName());
    }
    if (hasPayload()) {
      size += CodedWriter.computeMessageSize(2, getPayload());
    }
    if (hasLabel()) {
      size += CodedWriter.computeStringSize(3, getLabel());
    }
    memoizedSerializedSize = size;
    return memoizedSerializedSize;
  }


  // loop tags
  public NamedEntry mergeFromStream(final CodedReader stream) {
	  while (true) {
		  int tag = stream.readTag();
		  switch (tag) {
		  case 0: return this;
		  case 10: setName(stream.readString()); break;
		  // Tag 18 is field 2, length-delimited, (2 << 3) | 2; a fresh Event is filled from the
		  // nested bytes and then stored, replacing any earlier payload if the tag appears twice.
		  case 18: {
			  Event subBuilder = new Event();
			  stream.readMessage(subBuilder);
			  setPayload(subBuilder);
			  break;
		  }
		  // Tag 26 is field 3; a repeated occurrence overwrites the label, so the last value read
		  // wins.
		  case 26: setLabel(stream.readString()); break;
		  default: if (!parseUnknownField(stream, tag))
			  return this;
		  }
	  }
  }

  // reader
  @Override
  public Request2 mergeFrom(CodedReader reader) {
    return mergeFromStream(reader);
  }
}
