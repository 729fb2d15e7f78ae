/*
 * Process-wide analytics settings live in public static fields, and device identifiers are fetched
 * once and then served from a cache.
 */
package app.analytics;

import android.content.Context;
import android.text.TextUtils;

import common.DeviceUtil;

public class AnalyticsConfig {
    public static int sdkType;
    public static int sessionCount;
    /**
     * Set by the first getDeviceId call that yields a non-empty value; an empty result is tried
     * again on the next call.
     */
    private static String cachedDeviceId = null;
    private static double[] sampleBuckets = null;
    /**
     * Holds the result of getDeviceSerial.
     */
    private static String cachedAppKey = null;
    public static String appKey = null;
    public static String channel = null;
    public static String appVersion = "";
    public static String sdkVersion = "";
    public static boolean debugMode = false;
    public static boolean reportOnWifi = true;
    public static boolean reportOnStart = true;
    public static boolean reportOnExit = true;
    public static boolean reportOnError = true;
    public static long sendIntervalMs = 30000L;
    
    public static String getDeviceId(Context context)
    {
        // DeviceUtil is asked first, and DeviceInfoProvider only when that gives null or empty; if
        // both fail, nothing sticks.
        if (TextUtils.isEmpty(cachedDeviceId)) {
            cachedDeviceId = DeviceUtil.getDeviceId(context);
            if (TextUtils.isEmpty(cachedDeviceId)) {
                cachedDeviceId = DeviceInfoProvider.getInstance(context).getDeviceId();
            }
        }
        return cachedDeviceId;
    }
    
    public static String getDeviceSerial(Context context)
    {
        if (TextUtils.isEmpty(cachedAppKey)) {
            cachedAppKey = DeviceUtil.getDeviceSerial(context);
        }
        return cachedAppKey;
    }
    
    public static String getSdkVersionName()
    {
        // sdkType 1 selects the longer version string; any other value, including the default 0,
        // selects the shorter one.
        return sdkType == 1?"5.6.3.0":"5.6.3";
    }
    
    /**
     * Returns the array itself, which starts null, so callers must handle null.
     */
    public static double[] getSampleBuckets() {
        return sampleBuckets;
    }
}
