/*
 * Holds five byte-string fields: first, second and fourth are optional with has-flags, while
 * thirds and fifths are repeated lists. writeTo emits them in field-number order, one entry per
 * list element, and computeSerializedSize mirrors that walk to predict the byte count and caches
 * it in memoizedSerializedSize. mergeFromStream dispatches tags 10 through 42 to the matching
 * setters or adders, so repeated fields grow in read order and optional ones keep the last value
 * read.
 */
package app.model;

import proto.ByteString;
import proto.CodedReader;
import proto.CodedWriter;
import proto.Request2;
import app.resources.ErrorReporter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class RecordMessage  extends Request2 {

  // first = 1;
  private boolean hasFirst;
  /**
   * ByteString.EMPTY is what getFirst returns while hasFirst is false; second_ and fourth_ follow
   * the same pattern.
   */
  private ByteString first_ = ByteString.EMPTY;
  public ByteString getFirst() { return first_; }
  public boolean hasFirst() { return hasFirst; }
  public RecordMessage setFirst(ByteString value) {
	  ErrorReporter.getInstance().checkNotNull(value);
	  // A null value leaves both hasFirst and first_ unchanged.
	  if (value != null) {
		  hasFirst = true;
		  first_ = value;
	  }
	  return this;
  }

  // second = 2;
  private boolean hasSecond;
  private ByteString second_ = ByteString.EMPTY;
  public ByteString getSecond() { return second_; }
  public boolean hasSecond() { return hasSecond; }
  public RecordMessage setSecond(ByteString value) {
	  ErrorReporter.getInstance().checkNotNull(value);
	  if (value != null) {
		  hasSecond = true;
		  second_ = value;
	  }
	  return this;
  }

  // thirds = 3;
  private List<ByteString> thirds_ = Collections.emptyList();
  public List<ByteString> getThirdsList() { return thirds_; }
  public RecordMessage addThirds(ByteString value) {
	  // The repeated adders throw on null, while the optional setters skip a null value instead.
	  if (value == null) {
		  throw new NullPointerException();
	  }
	  if (thirds_.isEmpty()) {
		  thirds_ = new ArrayList<ByteString>();
	  }
	  thirds_.add(value);
	  return this;
  }

  // fourth = 4;
  private boolean hasFourth;
  private ByteString fourth_ = ByteString.EMPTY;
  public ByteString getFourth() { return fourth_; }
  public boolean hasFourth() { return hasFourth; }
  public RecordMessage setFourth(ByteString value) {
	  ErrorReporter.getInstance().checkNotNull(value);
	  if (value != null) {
		  hasFourth = true;
		  fourth_ = value;
	  }
	  return this;
  }

  // fifths = 5;
  private List<ByteString> fifths_ = Collections.emptyList();
  public List<ByteString> getFifthsList() { return fifths_; }
  public RecordMessage addFifths(ByteString value) {
	  if (value == null) {
		  throw new NullPointerException();
	  }
	  if (fifths_.isEmpty()) {
		  fifths_ = new ArrayList<ByteString>();
	  }
	  fifths_.add(value);
	  return this;
  }


  @Override
  public void writeTo(final CodedWriter output) throws IOException {
    if (hasFirst()) { 
    	output.writeBytes(1, getFirst()); 
    }
    if (hasSecond()) { 
    	output.writeBytes(2, getSecond()); 
    }
    for (ByteString element : getThirdsList()) {
      output.writeBytes(3, element);
    }
    if (hasFourth()) { 
    	output.writeBytes(4, getFourth()); 
    }
    for (ByteString element : getFifthsList()) {
      output.writeBytes(5, element);
    }
  }

  private int memoizedSerializedSize = -1;
  @Override
  public int getSerializedSize() {
    // -1 marks the size as not computed yet; none of the setters or adders reset it, so the first
    // call fixes the result.
    if (memoizedSerializedSize < 0) {
      computeSerializedSize();
    }
    return memoizedSerializedSize;
  }

  @Override
  public int computeSerializedSize() {
    int size = 0;
    if (hasFirst()) { 
    	size += CodedWriter.computeBytesSize(1, getFirst()); 
    }
    if (hasSecond()) {
    	size += CodedWriter.computeBytesSize(2, getSecond()); 
    }
    {
      // Sums each element's size without its tag, then adds one byte per element for the tag,
      // since tag 26 fits in a single varint byte; three elements add 3 tag bytes.
      int dataSize = 0;
      for (ByteString element : getThirdsList()) {
        dataSize += CodedWriter.computeBytesSizeNoTag(element);
      }
      size += dataSize;
      size += 1 * getThirdsList().size();
    }
    if (hasFourth()) {
    	size += CodedWriter.computeBytesSize(4, getFourth()); 
    }
    {
      // Same rule for field 5: tag 42 also fits in one byte, so two elements add 2 tag bytes on
      // top of their data sizes.
      int dataSize = 0;
      for (ByteString element : getFifthsList()) {
        dataSize += CodedWriter.computeBytesSizeNoTag(element);
      }
      size += dataSize;
      size += 1 * getFifthsList().size();
    }
    memoizedSerializedSize = size;
    return memoizedSerializedSize;
  }

  public RecordMessage mergeFromStream(final CodedReader stream) {
	  while (true) {
		  int tag = stream.readTag();
		  switch (tag) {
		  case 0: return this;

		  case 10: { // 1
			  setFirst(stream.readBytes());
			  break;
		  }
		  case 18: { // 2
			  setSecond(stream.readBytes());
			  break;
		  }
		  // Tag 26 is field 3, (3 << 3) | 2; each occurrence appends one element to thirds_
		  // instead of replacing it.
		  case 26: { // 3
			  addThirds(stream.readBytes());
			  break;
		  }
		  case 34: { // 4
			  setFourth(stream.readBytes());
			  break;
		  }
		  // Tag 42 is field 5, (5 << 3) | 2, and is appended to fifths_ just as field 3 is.
		  case 42: { // 5
			  addFifths(stream.readBytes());
			  break;
		  }
		  default: 
			  // A false result from parseUnknownField stops parsing and keeps every field read so
			  // far.
			  if (!parseUnknownField(stream, tag)) 
				  return this;
		  }
	  }
  }

  @Override
  public Request2 mergeFrom(CodedReader reader) {
    return mergeFromStream(reader);
  }


}
