package app.resources;

/**
 * Error kinds for ErrorReporter.report(type, value, extra).
 */
public final class ErrorType {
	public static final String sendMsgError = "sendMsgError";
}
