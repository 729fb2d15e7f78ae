/*
 * Holds a repeated list of Envelope messages under field number 1 and converts it to and from the
 * CodedWriter/CodedReader wire form. addItems builds the list, and writeTo emits one
 * length-delimited entry per element in insertion order. getSerializedSize caches the byte count,
 * and mergeFromStream appends each entry it reads back.
 */
package app.model;

import proto.CodedReader;
import proto.CodedWriter;
import proto.Request2;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ItemList extends Request2 {

	/** Items field. */
	private List<Envelope> items_ = Collections.emptyList();

	public List<Envelope> getItemsList() {
		return items_;
	}

	public ItemList addItems(Envelope value) {
		if (value == null) throw new NullPointerException();
		if (items_.isEmpty()) items_ = new ArrayList<Envelope>();
		items_.add(value);
		return this;
	}

	@Override
	public void writeTo(final CodedWriter output) throws IOException {
		for (Envelope element : getItemsList()) {
			output.writeMessage(1, element);
		}
	}

	// object size (used for serialization)

	private int memoizedSerializedSize = -1;

	@Override
	public int getSerializedSize() {
		// -1 marks the size as not computed yet; addItems does not reset it, so the first call
		// fixes the result.
		if (memoizedSerializedSize < 0)	computeSerializedSize();
		return memoizedSerializedSize;
	}

	@Override
	public int computeSerializedSize() {
		int size = 0;
		for (Envelope element : getItemsList()) {
			size += CodedWriter.computeMessageSize(1, element);
		}
		memoizedSerializedSize = size;
		return memoizedSerializedSize;

	}

	// stream reader

	public ItemList mergeFromStream(final CodedReader stream) {
		while (true) {
			int tag = stream.readTag();
			switch (tag) {
			case 0: return this;
			// Tag 10 is field 1 with the length-delimited wire type, (1 << 3) | 2; each occurrence
			// becomes a new Envelope appended in read order.
			case 10: { // 1
				Envelope subBuilder = new Envelope();
				stream.readMessage(subBuilder);
				addItems(subBuilder);
				break;
			}
			default:
				// When parseUnknownField returns false, parsing stops and the items merged so far
				// are kept.
				if (!parseUnknownField(stream, tag)) return this;
			}
		}
	}

	// reader

	@Override
	public Request2 mergeFrom(CodedReader reader) {
		return mergeFromStream(reader);
	}

	// helper

	public static ItemList parseFrom(final byte[] input) {
		return (ItemList) (new ItemList()).mergeFrom(input);
	}

}
