// Stands in for the Bugly crash reporter's CrashReport (it would load a native library and upload to its
// servers): reports go to the app's log through Logger.
package com.tencent.bugly.crashreport;

import android.content.Context;

import app.util2.Logger;

public class CrashReport {
    public static void initCrashReport(Context context, String appId, boolean debug) {
        Logger.info("CrashReport", "init");
    }

    public static void postCatchedException(Throwable t) {
        Logger.exception("CrashReport", t);
    }

    public static void setUserId(String userId) {
        Logger.info("CrashReport", "user " + userId);
    }
}
