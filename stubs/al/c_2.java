// Stand-in for the obfuscated protobuf-micro writer (CodedOutputStreamMicro); hands on to protobuf-java's
// CodedOutputStream.
package al;

import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.WireFormat;
import java.io.IOException;

public class c_2 {

	private final CodedOutputStream out;

	c_2(CodedOutputStream out) {
		this.out = out;
	}

	/** A writer on the same stream. */
	protected c_2(c_2 other) {
		this.out = other.out;
	}

	/** int32. */
	public void a(int field, int value) throws IOException {
		out.writeInt32(field, value);
	}

	/** uint32. */
	public void b(int field, int value) throws IOException {
		out.writeUInt32(field, value);
	}

	/** int64. */
	public void a(int field, long value) throws IOException {
		out.writeInt64(field, value);
	}

	public void a(int field, String value) throws IOException {
		out.writeString(field, value);
	}

	public void a(int field, a_2 value) throws IOException {
		out.writeByteArray(field, value.bytes);
	}

	public void a(int field, f_2 value) throws IOException {
		out.writeTag(field, WireFormat.WIRETYPE_LENGTH_DELIMITED);
		out.writeUInt32NoTag(value.g());
		value.a(this);
	}

	/** Size of an int32 field. */
	public static int d(int field, int value) {
		return CodedOutputStream.computeInt32Size(field, value);
	}

	/** Size of a uint32 field. */
	public static int e(int field, int value) {
		return CodedOutputStream.computeUInt32Size(field, value);
	}

	public static int b(int field, long value) {
		return CodedOutputStream.computeInt64Size(field, value);
	}

	public static int b(int field, String value) {
		return CodedOutputStream.computeStringSize(field, value);
	}

	public static int b(int field, a_2 value) {
		return CodedOutputStream.computeByteArraySize(field, value.bytes);
	}

	public static int b(int field, f_2 value) {
		int size = value.h();
		return CodedOutputStream.computeTagSize(field) + CodedOutputStream.computeUInt32SizeNoTag(size) + size;
	}
}
