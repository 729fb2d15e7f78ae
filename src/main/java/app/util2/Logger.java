/*
 * Every public method funnels into print, and the many names are aliases that differ only in
 * priority and default tag. The timer map is shared by all threads and guarded by locking on
 * itself. A timer is consumed by the first infoElapsed that reads it.
 */
package app.util2;

import android.util.Log;

import java.util.HashMap;

/**
 * The app's log, written through android.util.Log. Calls without a tag use TAG; a Throwable is
 * written with its stack trace. The timers map a name to its start time: startTimer/startTiming/
 * traceStart start one, infoElapsed/endTiming/traceEnd write a message with the ms since its start.
 */
public class Logger {
    private static final String TAG = "app";
    /**
     * Entries stay here until infoElapsed removes them, so a timer that is started but never ended
     * stays in the map.
     */
    private static final HashMap<String, Long> timers = new HashMap<String, Long>();

    private static void print(int priority, String tag, String msg, Throwable t) {
        // With a throwable and an empty msg, the text begins with a newline followed by the trace,
        // and both go out in one println call.
        Log.println(priority, tag, msg + (t == null ? "" : "\n" + Log.getStackTraceString(t)));
    }

    /**
     * log, logWithTag, debug, d and a all write at DEBUG, and trace is the only method that writes
     * at VERBOSE.
     */
    public static void log(String msg) { print(Log.DEBUG, TAG, msg, null); }
    public static void log(Throwable t) { print(Log.DEBUG, TAG, "", t); }
    public static void log(String tag, String msg) { print(Log.DEBUG, tag, msg, null); }
    public static void log(String tag, Throwable t) { print(Log.DEBUG, tag, "", t); }
    public static void logWithTag(String tag, String msg) { log(tag, msg); }
    public static void debug(String msg) { log(msg); }
    public static void debug(Throwable t) { log(t); }
    public static void debug(String tag, String msg) { log(tag, msg); }
    public static void d(String msg) { log(msg); }
    public static void a(String msg) { log(msg); }
    public static void a(String tag, String msg) { log(tag, msg); }
    public static void trace(String msg) { print(Log.VERBOSE, TAG, msg, null); }

    public static void info(String msg) { print(Log.INFO, TAG, msg, null); }
    public static void info(String tag, String msg) { print(Log.INFO, tag, msg, null); }
    /**
     * step is placed before msg, so info(tag, "done", "upload") writes "upload: done".
     */
    public static void info(String tag, String msg, String step) { print(Log.INFO, tag, step + ": " + msg, null); }

    public static void warn(String msg) { print(Log.WARN, TAG, msg, null); }
    public static void warn(String tag, String msg) { print(Log.WARN, tag, msg, null); }
    public static void warnWithTag(String tag, String msg) { warn(tag, msg); }
    public static void w(String tag, String msg) { warn(tag, msg); }

    public static void error(String msg) { print(Log.ERROR, TAG, msg, null); }
    public static void error(Throwable t) { print(Log.ERROR, TAG, "", t); }
    public static void error(String tag, String msg) { print(Log.ERROR, tag, msg, null); }
    public static void error(String tag, Throwable t) { print(Log.ERROR, tag, "", t); }
    public static void exception(Throwable t) { error(t); }
    public static void exception(String tag, Throwable t) { error(tag, t); }
    public static void exceptionWithTag(String tag, Throwable t) { error(tag, t); }
    public static void logException(Throwable t) { error(t); }
    public static void logException(String tag, Throwable t) { error(tag, t); }
    /**
     * exception, logException and logError all reach error, so they write at ERROR and include the
     * stack trace.
     */
    public static void logError(Throwable t) { error(t); }

    public static void startTimer(String name) {
        synchronized (timers) {
            // Starting a timer again under the same name overwrites the earlier start time.
            timers.put(name, System.currentTimeMillis());
        }
    }
    public static void startTiming(String name) { startTimer(name); }
    public static void traceStart(String name) { startTimer(name); }

    /** Writes msg with the ms since startTimer(name), or "?" when that timer was never started. */
    public static void infoElapsed(String tag, String msg, String name) {
        Long start;
        synchronized (timers) {
            // The entry is removed rather than read, so each timer is measured once and a second
            // infoElapsed for the same name prints "?".
            start = timers.remove(name);
        }
        // The subtraction happens outside the lock. For example, a start at 1000 ms and a call at
        // 1250 ms writes "msg (name: 250 ms)".
        print(Log.INFO, tag, msg + " (" + name + ": " + (start == null ? "?" : System.currentTimeMillis() - start) + " ms)", null);
    }
    public static void endTiming(String msg, String name) { infoElapsed(TAG, msg, name); }
    public static void traceEnd(String msg, String name) { infoElapsed(TAG, msg, name); }
}
