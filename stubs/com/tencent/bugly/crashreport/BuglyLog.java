// Stands in for the Bugly crash reporter's BuglyLog: the line goes to the app's log through Logger.
package com.tencent.bugly.crashreport;

import app.util2.Logger;

public class BuglyLog {
    public static void w(String tag, String message) {
        Logger.warn(tag, message);
    }
}
