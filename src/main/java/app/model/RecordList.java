/*
 * Holds a repeated list of RecordMessage entries under field 1. addRecords grows the list, and
 * writeTo and computeSerializedSize walk it in insertion order with one length-delimited entry per
 * record. mergeFromStream appends each record it reads, so entries keep their order across a round
 * trip.
 */
package app.model;

import proto.CodedReader;
import proto.CodedWriter;
import proto.Request2;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class RecordList  extends Request2 {

  // records = 1;
  private List<RecordMessage> records_ = Collections.emptyList();
  public List<RecordMessage> getRecordsList() { return records_; }
  public int getRecordsCount() { return records_.size(); }
  public RecordList addRecords(RecordMessage value) {
    if (value == null) {
      throw new NullPointerException();
    }
    if (records_.isEmpty()) {
      records_ = new ArrayList<RecordMessage>();
    }
    records_.add(value);
    return this;
  }

  @Override
  public void writeTo(final CodedWriter output) throws IOException {
    for (RecordMessage element : getRecordsList()) {
      output.writeMessage(1, element);
    }
  }

  // serialization helper
  private int memoizedSerializedSize = -1;
  @Override
  public int getSerializedSize() {
    // -1 means not yet computed; addRecords does not reset it, so all records should be added
    // before the first call.
    if (memoizedSerializedSize < 0) {
      computeSerializedSize();
    }
    return memoizedSerializedSize;
  }

  @Override
  public int computeSerializedSize() {
    int size = 0;
    for (RecordMessage element : getRecordsList()) {
      size += CodedWriter.computeMessageSize(1, element);
    }
    memoizedSerializedSize = size;
    return memoizedSerializedSize;

  }

  // loop tags
  public RecordList mergeFromStream(final CodedReader stream) {
	  while (true) {
		  int tag = stream.readTag();
		  switch (tag) {
		  case 0: return this;
		  // Tag 10 is field 1, length-delimited; each occurrence is parsed into a new
		  // RecordMessage and appended, never merged into an earlier one.
		  case 10: {  // 1 
			  RecordMessage subBuilder = new RecordMessage();
			  stream.readMessage(subBuilder);
			  addRecords(subBuilder);
			  break; 
		  }
		  default: if (!parseUnknownField(stream, tag)) return this; 
		  }
	  }
  }

  @Override
  public Request2 mergeFrom(CodedReader reader) {
    return mergeFromStream(reader);
  }


}
