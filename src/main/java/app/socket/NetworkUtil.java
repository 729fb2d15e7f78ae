/*
 * Caches the device's active network state in static fields and answers availability and
 * connection-class queries from that cache. updateNetworkInfo asks ConnectivityManager only while
 * the cached NetworkInfo is null, so once a network is seen the answers stay fixed until
 * refreshNetworkAvailable clears the cache. Without a passed Context it falls back to the engine's
 * context, and mobile subtypes are mapped to a generation by getNetworkClass.
 */
package app.socket;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import app.base.BaseEngine;
import app.util2.Logger;

public class NetworkUtil {

    /**
     * Non-null means the flags below are current; null forces the next query to ask the system
     * again.
     */
    private static NetworkInfo activeNetworkInfo = null;

    /**
     * Clears the cache first, so the returned value comes from a fresh system query rather than
     * the cached one.
     */
    public static boolean refreshNetworkAvailable(Context context) {
        activeNetworkInfo = null;
        updateNetworkInfo(context);
        return connected;
    }

    private static void updateNetworkInfo(Context context) {
        if (activeNetworkInfo == null) {
            if (context == null) {
                context = BaseEngine.getInstance().getContext();
            }

            // Without any context the state reads as disconnected, and the cache stays empty so
            // the next call tries again.
            if (context == null) {
                connected = false;
                Logger.error("App未运行，无法获取网络状态");
            } else {
                ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                activeNetworkInfo = cm.getActiveNetworkInfo();
                // A null NetworkInfo (no active network) leaves every flag false and the cache
                // still null, so the system is queried again on the next call.
                connected = activeNetworkInfo != null && activeNetworkInfo.isAvailable();
                wifi = activeNetworkInfo != null && activeNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI;
                mobile = activeNetworkInfo != null && activeNetworkInfo.getType() == ConnectivityManager.TYPE_MOBILE;
                // For networks that are neither Wi-Fi nor mobile, networkType keeps its previous
                // value.
                if (wifi) {
                    networkType = NetworkClass.WIFI;
                } else if (mobile) {
                    networkType = getNetworkClass(activeNetworkInfo.getSubtype());
                }
                Logger.debug("网络已" + (connected ? "连接" : "断开"));
            }
        }
    }

    private static boolean connected;
    private static boolean wifi;
    private static boolean mobile;

    /**
     * 获取当前网络类型
     *
     * @return 返回当前网络类型，在 {@link NetworkClass}定义了一些常量
     */
    public static int getNetworkType() {
        updateNetworkInfo(null);
        return networkType;
    }

    /**
     * 网络类型
     *
     * @see NetworkUtil#getNetworkClass(int)
     */
    private static int networkType = NetworkClass.UNKNOWN;

    /**
     * 网络类型
     */
    private static class NetworkClass {

        /**
         * 无法获取网络类型
         */
        static final int UNKNOWN = 4;

        /**
         * 第2代网络：GPRS|EDGE|CDMA|1xRTT|IDEN
         */
        static final int _2G = 1;
        /**
         * 第3代网络：UMTS|HSDPA|HSUPA|HSPA|HSPAP|EVDO_0|EVDO_A|EVDO_B|EHRPD
         */
        static final int _3G = 2;
        /**
         * 第4代网络：LTE
         */
        static final int _4G = 3;

        /**
         * 无线网络
         */
        static final int WIFI = 0;
    }

    /**
     * 判断是第几代网络
     */
    private static int getNetworkClass(int networkType) {
        // Maps a TelephonyManager subtype to a NetworkClass generation; unlisted subtypes give
        // UNKNOWN.
        switch (networkType) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return NetworkClass._2G;

            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                return NetworkClass._3G;

            case TelephonyManager.NETWORK_TYPE_LTE:
                return NetworkClass._4G;

            default:
                return NetworkClass.UNKNOWN;
        }
    }

    /**
     * 网络是否可用
     */
    public static boolean isNetworkAvailable() {
        updateNetworkInfo(null);
        return connected;
    }
}
