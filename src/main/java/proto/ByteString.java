/*
 * Creates ByteString instances only through static factories, because the constructor is private.
 * Both copyFrom overloads copy the caller's bytes into a new array, so later writes to the
 * caller's array do not reach the string. fromString encodes the text as UTF-8.
 */
package proto;

import al.a_2;
import java.nio.charset.StandardCharsets;

/**
 * The byte string under its readable names (al.a_2 of the runtime).
 */
public class ByteString extends a_2 {

	public static final ByteString EMPTY = new ByteString(new byte[0]);

	private ByteString(byte[] bytes) {
		super(bytes);
	}

	public static ByteString copyFrom(byte[] data) {
		return new ByteString(data.clone());
	}

	public static ByteString copyFrom(byte[] data, int offset, int length) {
		// If offset plus length runs past the end of data, System.arraycopy throws
		// IndexOutOfBoundsException.
		byte[] copy = new byte[length];
		System.arraycopy(data, offset, copy, 0, length);
		return new ByteString(copy);
	}

	public static ByteString fromString(String text) {
		return new ByteString(text.getBytes(StandardCharsets.UTF_8));
	}
}
