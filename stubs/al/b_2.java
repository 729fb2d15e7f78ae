// Stand-in for the obfuscated protobuf-micro reader (CodedInputStreamMicro); hands on to protobuf-java's
// CodedInputStream. Read faults come out unchecked, as IllegalArgumentException.
package al;

import com.google.protobuf.CodedInputStream;
import java.io.IOException;

public class b_2 {

	private interface Read<T> {
		T run() throws IOException;
	}

	private final CodedInputStream in;

	private b_2(CodedInputStream in) {
		this.in = in;
	}

	/** A reader on the same stream. */
	protected b_2(b_2 other) {
		this.in = other.in;
	}

	static b_2 a(byte[] data) {
		return new b_2(CodedInputStream.newInstance(data));
	}

	private static <T> T x(Read<T> read) {
		try {
			return read.run();
		} catch (IOException e) {
			throw new IllegalArgumentException(e);
		}
	}

	/** readTag, 0 at the end. */
	public int a() {
		return x(in::readTag);
	}

	/** readMessage. */
	public void a(f_2 msg) {
		int limit = x(() -> in.pushLimit(in.readRawVarint32()));
		msg.b(this);
		end(0);
		in.popLimit(limit);
	}

	/** int64. */
	public long c() {
		return x(in::readInt64);
	}

	/** int32. */
	public int d() {
		return x(in::readInt32);
	}

	/** string. */
	public String e() {
		return x(in::readString);
	}

	/** bytes. */
	public a_2 f() {
		return new a_2(x(in::readByteArray));
	}

	/** uint32. */
	public int g() {
		return x(in::readUInt32);
	}

	boolean skip(int tag) {
		return x(() -> in.skipField(tag));
	}

	void end(int tag) {
		x(() -> {
			in.checkLastTagWas(tag);
			return null;
		});
	}
}
