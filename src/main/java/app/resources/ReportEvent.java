package app.resources;

/**
 * Events for ErrorReporter.report(event, success, extra).
 */
public final class ReportEvent {
	public static final String fileUpload = "fileUpload";
}
