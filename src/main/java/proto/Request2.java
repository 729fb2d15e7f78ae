package proto;

import al.b_2;
import al.c_2;
import al.f_2;
import java.io.IOException;

/**
 * The message base under its readable names (al.f_2 of the runtime). A message overrides one reader
 * method (readFrom, mergeFrom(CodedReader) or mergeFrom(MessageReader)), one writer method and its
 * size methods; the defaults hand on down the chain.
 */
public abstract class Request2 extends f_2 {

	@Override
	public f_2 b(b_2 input) {
		return readFrom(new MessageReader(input));
	}

	public Request2 readFrom(CodedInput in) {
		return mergeFrom((CodedReader) in);
	}

	public Request2 mergeFrom(CodedReader in) {
		return mergeFrom((MessageReader) in);
	}

	/** Skips every field: a message that keeps none of them. */
	public Request2 mergeFrom(MessageReader in) {
		int tag;
		while ((tag = in.readTag()) != 0 && parseUnknownField(in, tag)) {
		}
		return this;
	}

	public Request2 mergeFrom(byte[] data) {
		try {
			return (Request2) b(data);
		} catch (IllegalArgumentException e) {
			throw new ParseException(e);
		}
	}

	public byte[] toByteArray() {
		return aH();
	}

	@Override
	public void a(c_2 output) throws IOException {
		// Called as the widest type, so that the chain starts at writeTo(CodedOutput).
		writeTo((CodedOutput) new MessageWriter(output));
	}

	public void writeTo(CodedOutput out) throws IOException {
		writeTo((CodedWriter) out);
	}

	public void writeTo(CodedWriter out) throws IOException {
		writeTo((MessageWriter) out);
	}

	public void writeTo(MessageWriter out) throws IOException {
	}

	@Override
	public int g() {
		return getCachedSize();
	}

	@Override
	public int h() {
		return computeSerializedSize();
	}

	public int getCachedSize() {
		return getSerializedSize();
	}

	public int getSerializedSize() {
		return 0;
	}

	public int computeSerializedSize() {
		return getSerializedSize();
	}

	protected boolean parseUnknownField(CodedInput in, int tag) {
		return a(in, tag);
	}
}
