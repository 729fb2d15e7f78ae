/*
 * Each value is written verbatim at the start of its logged line.
 */
package app.resources;

/**
 * Keys for ErrorReporter.report(key, ...).
 */
public final class ReportKey {
	public static final String msgHeadRetcode = "msgHeadRetcode";
	public static final String serverConnect = "serverConnect";
}
