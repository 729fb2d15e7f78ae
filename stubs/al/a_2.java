// Stand-in for the obfuscated protobuf-micro byte string (ByteStringMicro): immutable bytes.
package al;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

public class a_2 {

	/** EMPTY. */
	public static final a_2 a = new a_2(new byte[0]);

	final byte[] bytes;

	protected a_2(byte[] bytes) {
		this.bytes = bytes;
	}

	/** copyFrom. */
	public static a_2 a(byte[] data) {
		return new a_2(data.clone());
	}

	/** copyFrom(text) as UTF-8. */
	public static a_2 a(String text) {
		return new a_2(text.getBytes(StandardCharsets.UTF_8));
	}

	/** toByteArray. */
	public byte[] b() {
		return bytes.clone();
	}

	// The readable names the callers use for the same bytes and their UTF-8 text.

	public byte[] toByteArray() {
		return b();
	}

	public byte[] getBytes() {
		return b();
	}

	public int size() {
		return bytes.length;
	}

	public String getValue() {
		return new String(bytes, StandardCharsets.UTF_8);
	}

	public String asString() {
		return getValue();
	}

	public String stringValue() {
		return getValue();
	}

	public String getStringValue() {
		return getValue();
	}

	public String toUtf8String() {
		return getValue();
	}

	public String toStringUtf8() {
		return getValue();
	}

	public String getContent() {
		return getValue();
	}

	public String getUrl() {
		return getValue();
	}

	public String getName() {
		return getValue();
	}

	@Override
	public boolean equals(Object other) {
		return other instanceof a_2 && Arrays.equals(bytes, ((a_2) other).bytes);
	}

	@Override
	public int hashCode() {
		return Arrays.hashCode(bytes);
	}
}
