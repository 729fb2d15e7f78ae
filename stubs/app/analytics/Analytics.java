// Stands in for the analytics SDK's facade (app.analytics.Analytics; the SDK and its servers can't be had):
// every event, session and user id goes to the app's log through Logger.
package app.analytics;

import android.app.Activity;
import android.content.Context;

import java.util.Map;

import app.util2.Logger;

public class Analytics {
    private static final String TAG = "Analytics";

    public static void logEvent(Context context, String event, Map<String, String> data) {
        Logger.log(TAG, "event " + event + (data == null ? "" : " " + data));
    }

    public static void logEventWithValue(Context context, String event, Map<String, String> data, int value) {
        Logger.log(TAG, "event " + event + (data == null ? "" : " " + data) + " value " + value);
    }

    public static void startSession(Context context) {
        Logger.log(TAG, "session start");
    }

    public static void setUserId(String userId) {
        Logger.log(TAG, "user " + userId);
    }

    /** Nothing is queued here, so there is nothing to send. */
    public static void flush() {
    }

    public static void activityStart(Activity activity) {
        Logger.log(TAG, "resume " + activity.getClass().getSimpleName());
    }

    public static void activityStop(Activity activity) {
        Logger.log(TAG, "pause " + activity.getClass().getSimpleName());
    }

    /** The SDK's own debug output; the log lines here do not depend on it. */
    public static void setDebug(boolean debug) {
    }

    /** The SDK's automatic page tracking; the stand-in tracks only what it is told. */
    public static void setAutoTrack(boolean autoTrack) {
    }
}
