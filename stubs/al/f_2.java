// Stand-in for the obfuscated protobuf-micro message base (MessageMicro); the wire work is protobuf-java's.
package al;

import com.google.protobuf.CodedOutputStream;
import java.io.IOException;

public abstract class f_2 {

	/** mergeFrom: reads fields until tag 0 or an end-group tag. */
	public abstract f_2 b(b_2 input);

	/** writeTo. */
	public void a(c_2 output) throws IOException {
	}

	/** Cached size; computes it when not yet known. */
	public int g() {
		return h();
	}

	/** Computes (and caches) the size. */
	public int h() {
		return 0;
	}

	/** toByteArray. */
	public byte[] aH() {
		byte[] data = new byte[h()];
		try {
			a(new c_2(CodedOutputStream.newInstance(data)));
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		return data;
	}

	/** mergeFrom(bytes); returns this. Throws IllegalArgumentException on bytes that are no message. */
	public f_2 b(byte[] data) {
		b_2 input = b_2.a(data);
		b(input);
		input.end(0);
		return this;
	}

	/** parseUnknownField: skips the field; false on an end-group tag. */
	protected boolean a(b_2 input, int tag) {
		return input.skip(tag);
	}
}
