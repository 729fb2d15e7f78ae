/*
 * Holds a constant array of two report endpoint addresses.
 */
package app.analytics;

public class ReportUrls {
    public static final String[] REPORT_URLS =
            new String[] { "http://alog.umeng.com/app_logs", "http://alog.umeng.co/app_logs" };
}
