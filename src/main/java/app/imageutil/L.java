/*
 * Routes image-loading log messages to the Android log under the ImageLoader tag, with one global
 * switch for all output and a separate one for debug output.
 */
package app.imageutil;

import android.util.Log;

import imageconfig.ImageLoader;

/**
 * Log工具类，用于统一管理本地Log类，过滤打印不需要的Log
 */
public final class L {

    private volatile static boolean debugEnabled = false;
    private volatile static boolean enabled = true;

    public static void setDebugEnabled(boolean isDebug) {
        debugEnabled = isDebug;
    }

    public static void setEnabled(boolean isDebug) {
        enabled = isDebug;
    }

    /**
     * Debug lines need both switches on; the other levels need only enabled.
     */
    public static void debug(String message, Object... args) {
        if (debugEnabled)
            log(Log.DEBUG, null, message, args);
    }

    public static void info(String message, Object... args) {
        log(Log.INFO, null, message, args);
    }

    public static void warn(String message, Object... args) {
        log(Log.WARN, null, message, args);
    }

    public static void error(Throwable t) {
        log(Log.ERROR, t, null, new Object[0]);
    }

    public static void error(String message, Object... args) {
        log(Log.ERROR, null, message, args);
    }

    private static void log(int priority, Throwable t, String message, Object... args) {
        if (enabled) {
            // Formatting happens only with arguments, so a message containing % and no arguments
            // prints as written.
            if (args.length > 0) message = String.format(message, args);
            if (t != null) {
                // For error(Throwable) the message is null, so the throwable's own message heads
                // the stack trace.
                if (message == null) message = t.getMessage();
                message = String.format("%1$s\n%2$s", message, Log.getStackTraceString(t));
            }
            Log.println(priority, ImageLoader.TAG, message);
        }
    }
}
