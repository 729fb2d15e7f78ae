/*
 * Carries one optional string, label, as field 1, with a has-flag recording whether it was ever
 * set, so only a set label is written and sized. mergeFromStream reads tag 10 back through
 * setLabel, and parseFrom builds a fresh message from raw bytes.
 */
package app.model;

import proto.CodedReader;
import proto.CodedWriter;
import proto.Request2;
import app.resources.ErrorReporter;
import java.io.IOException;

public final class LabelMessage extends Request2 {

	  // no args constructor
	  public LabelMessage() { }

	  // fields
	  // label field
	  private boolean hasLabel;
	  /**
	   * Defaults to the empty string, and getLabel returns this even when hasLabel is false.
	   */
	  private String label_ = "";
	  public String getLabel() { return label_; }
	  public boolean hasLabel() { return hasLabel; }
	  public LabelMessage setLabel(String value) {
		  // If value is null, hasLabel and label_ stay as they were; only a non-null value sets
		  // the flag.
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
	    if (hasLabel()) {
	      output.writeString(1, getLabel());
	    }
	  }

	  // serialization helper
	  private int memoizedSerializedSize = -1;
	  @Override
	  public int getSerializedSize() {
	    // -1 marks the size as not computed yet; setLabel does not reset it, so the cached size
	    // reflects the label as it stood at the first call.
	    if (memoizedSerializedSize < 0) {
	      computeSerializedSize();
	    }
	    return memoizedSerializedSize;
	  }
	  @Override
	  public int computeSerializedSize() {
	    int size = 0;
	    if (hasLabel()) {
	      size += CodedWriter.computeStringSize(1, getLabel());
	    }
	    memoizedSerializedSize = size;
	    return memoizedSerializedSize;
	  }

	  // loop tags
	  public LabelMessage mergeFromStream(final CodedReader stream) {
		  while (true) {
			  int tag = stream.readTag();
			  switch (tag) {
			  case 0: return this;
			  case 10: setLabel(stream.readString()); break;
			  // Other tags go to parseUnknownField, and a false result ends the loop and returns
			  // this.
			  default: if (!parseUnknownField(stream, tag)) return this; 
			  }
		  }
	  }

	  @Override
	  public Request2 mergeFrom(CodedReader reader) {
	    return mergeFromStream(reader);
	  }

	  public static LabelMessage parseFrom(final byte[] input) {
			return (LabelMessage) (new LabelMessage()).mergeFrom(input);
		}

	}
