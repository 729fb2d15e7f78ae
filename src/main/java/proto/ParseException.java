package proto;

/**
 * Bytes that are no message (unchecked, like every read fault of the runtime).
 */
public class ParseException extends IllegalArgumentException {

	public ParseException(Throwable cause) {
		super(cause);
	}
}
