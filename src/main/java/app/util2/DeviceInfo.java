/*
 * Reads device and app facts through the Context held by BaseEngine: the SDK level, the model
 * name, the screen and status bar sizes, the app's signing signature and a generated device id.
 * Most values are computed on the first call and kept in static fields for the rest of the
 * process. A field that still holds -1, 0 or null means it hasn't been read yet.
 */
package app.util2;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.Resources;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;
import java.util.UUID;

import app.base.BaseEngine;

public class DeviceInfo {
    private static int cachedSdkInt = -1;

    public static int sdkVersion = -1;

    /**
     * These flags are evaluated once, when the class loads.
     */
    public static boolean lessThanApi14 = (Build.VERSION.SDK_INT < 14);
    public static boolean lessThanApi11 = (Build.VERSION.SDK_INT < 11);
    public static boolean lessThanApi9 = (Build.VERSION.SDK_INT < 9);

    public static int sdkInt() {
        if (-1 == cachedSdkInt) {
            cachedSdkInt = Build.VERSION.SDK_INT;
        }
        return cachedSdkInt;
    }

    public static String deviceModel(){
        String model=Build.MODEL;
        // Removes spaces and the characters | / _ &. For example, "AB C/D_E" becomes "ABCDE".
        model=model.replaceAll("[ |\\/|\\_|\\&|\\|]", "");
        return model;
    }


    private static int cachedWidth = 0;
    private static int cachedHeight = 0;

    public static int screenWidth() {
        // The first non-zero width is cached, so later rotations or display changes are not
        // reflected.
        if (0 == cachedWidth) {
            DisplayMetrics metrics = new DisplayMetrics();
            WindowManager wm = (WindowManager) BaseEngine.getInstance().getContext().getSystemService(Context.WINDOW_SERVICE);
            wm.getDefaultDisplay().getMetrics(metrics);
            cachedWidth = metrics.widthPixels;
        }
        return cachedWidth;
    }

    public static int screenHeight() {
        // Caches the height the same way screenWidth caches the width.
        if (0 == cachedHeight) {
            DisplayMetrics metrics = new DisplayMetrics();
            WindowManager wm = (WindowManager) BaseEngine.getInstance().getContext().getSystemService(Context.WINDOW_SERVICE);
            wm.getDefaultDisplay().getMetrics(metrics);
            cachedHeight = metrics.heightPixels;
        }
        return cachedHeight;
    }

    private static int spareIntCache = -1;

    private static int cachedContentHeight = 0;

    public static int contentHeight() {
        // Both inputs are cached too, so the first computed difference stays for the process.
        if (0 == cachedContentHeight) {
            cachedContentHeight = screenHeight() - statusBarHeight();
        }
        return cachedContentHeight;
    }

    public static int statusBarHeight() {
        // spareIntCache holds the status bar height, with -1 meaning not read yet.
        if (-1 == spareIntCache) {

            Resources res = BaseEngine.getInstance().getContext().getResources();
            int statusBarHeight = 0;
            int resourceId = 0;
            try {

                // If the system dimen is missing, getIdentifier returns 0 and
                // getDimensionPixelSize throws, and the exception is swallowed. The height is then
                // 0, and that 0 is cached, so the lookup is not retried.
                resourceId = res.getIdentifier("status_bar_height", "dimen",
                        "android");
                statusBarHeight = res.getDimensionPixelSize(resourceId);

            } catch (Exception e) {

            }
            spareIntCache = statusBarHeight;
        }
        return spareIntCache;
    }

    public static Signature signature() {
        Signature result = null;
        try {
            Context context = BaseEngine.getInstance().getContext();
            PackageManager pm = context.getPackageManager();
            PackageInfo pkgInfo = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            // Returns the first signature, or null when the package has none or the lookup throws.
            if ( null != pkgInfo.signatures && pkgInfo.signatures.length > 0 ) {
                result = pkgInfo.signatures[0];
            }
        } catch ( Exception e ) {
            Logger.log(e);
        }
        return result;
    }
    private static String cachedDeviceId = null;
    private static int spareIntCache2 = -1;
    public static String deviceId() {
        // The id lives only in this static field. Because generateDeviceId mixes in a random UUID,
        // each new process produces a different id.
        if ( TextUtils.isEmpty(cachedDeviceId) ) {
            cachedDeviceId = generateDeviceId();
        }
        return cachedDeviceId;
    }
    private static String generateDeviceId() {
        StringBuilder builder = new StringBuilder();
        // The pieces are joined as strings, so a null android_id or MAC address adds the text
        // "null".
        builder.append(Settings.Secure.getString(BaseEngine.getInstance().getContext().getContentResolver(), "android_id"));
        WifiManager wifi = (WifiManager) BaseEngine.getInstance().getContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifi.getConnectionInfo();
        builder.append(info.getMacAddress());
        builder.append(UUID.randomUUID());
        String newId = builder.toString();
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            md5.update(newId.getBytes(), 0, newId.length());
            byte[] md5Data = md5.digest();
            StringBuilder md5Str = new StringBuilder();
            // Each digest byte becomes two hex digits, and values up to 0xF get a leading zero, so
            // 0x0A gives "0a". The 16 bytes give a 32-character uppercase id.
            for (int i = 0; i < md5Data.length; i++) {
                int tmp = md5Data[i] & 0xFF;
                if (tmp <= 0xF) {
                    md5Str.append("0");
                }
                md5Str.append(Integer.toHexString(tmp));
            }
            newId = md5Str.toString().toUpperCase(Locale.US);
        } catch (NoSuchAlgorithmException e) {
            Logger.log(e);
        }
        return newId;
    }
}
