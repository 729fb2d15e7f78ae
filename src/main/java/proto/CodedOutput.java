/*
 * Gives the inherited writer's calls readable names. Each write method forwards to the inherited
 * overload that its argument types select, and each compute*Size that takes a field number
 * forwards to an inherited static method. The two NoTag sizes ask protobuf-java's
 * CodedOutputStream directly instead.
 */
package proto;

import al.a_2;
import al.c_2;
import al.f_2;
import com.google.protobuf.CodedOutputStream;
import java.io.IOException;

/**
 * The runtime's writer (al.c_2) under its readable names.
 */
public class CodedOutput extends c_2 {

	CodedOutput(c_2 out) {
		super(out);
	}

	public void writeUInt32(int field, int value) throws IOException {
		b(field, value);
	}

	public void writeInt32(int field, int value) throws IOException {
		a(field, value);
	}

	public void writeInt64(int field, long value) throws IOException {
		a(field, value);
	}

	public void writeString(int field, String value) throws IOException {
		a(field, value);
	}

	public void writeBytes(int field, a_2 value) throws IOException {
		a(field, value);
	}

	public void writeMessage(int field, f_2 value) throws IOException {
		a(field, value);
	}

	public static int computeUInt32Size(int field, int value) {
		return e(field, value);
	}

	public static int computeInt32Size(int field, int value) {
		return d(field, value);
	}

	public static int computeInt64Size(int field, long value) {
		return b(field, value);
	}

	public static int computeInt32SizeNoTag(int value) {
		// protobuf-java returns 10 for any negative value, because int32 is sign-extended to a
		// 64-bit varint, and 1 for values 0 through 127.
		return CodedOutputStream.computeInt32SizeNoTag(value);
	}

	public static int computeStringSize(int field, String value) {
		return b(field, value);
	}

	public static int computeBytesSize(int field, a_2 value) {
		return b(field, value);
	}

	public static int computeBytesSizeNoTag(a_2 value) {
		// computeByteArraySizeNoTag counts the varint length prefix plus the bytes themselves, so
		// a two-byte value gives 1 + 2 = 3.
		return CodedOutputStream.computeByteArraySizeNoTag(value.b());
	}

	public static int computeMessageSize(int field, f_2 value) {
		return b(field, value);
	}
}
