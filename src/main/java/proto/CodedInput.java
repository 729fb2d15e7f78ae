/*
 * Gives the inherited reader's calls readable names, and each method forwards to one inherited
 * call. readBytes wraps its result with ByteString.copyFrom, which copies the array.
 */
package proto;

import al.b_2;
import al.f_2;

/**
 * The runtime's reader (al.b_2) under its readable names.
 */
public class CodedInput extends b_2 {

	CodedInput(b_2 in) {
		super(in);
	}

	public int readTag() {
		return a();
	}

	public int readUInt32() {
		return g();
	}

	public int readInt32() {
		return d();
	}

	public long readInt64() {
		return c();
	}

	public String readString() {
		return e();
	}

	public ByteString readBytes() {
		return ByteString.copyFrom(f().b());
	}

	public void readMessage(f_2 msg) {
		a(msg);
	}
}
