/*
 * Wraps a location SDK and the platform LocationManager behind a lazily created singleton, and
 * adds provider checks and navigation through Baidu Map. requestLocationWithCallback either
 * answers from the cached lastLocation or stores a callback and starts the SDK. requestLocation
 * then posts a LocationTimeoutTask, which stops the SDK and reports null unless callbackSent was
 * set first. openGpsSettings and notifyGpsResult form a pair around the system settings screen.
 * BaseEngine.createInstance must have run, since every platform service comes from its context.
 */
package app.base;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import app.model.DeviceInfo;
import app.util2.Logger;
import app.util2.WeakHandler;

public class LocationHelper {
    /**
     * Volatile, so the double-checked creation in getInstance publishes a fully built instance.
     */
    private static volatile LocationHelper instance = null;

    public LocationService locationSdk = null;
    public com.baidu.location.e_2 baiduListener = null;
    private BooleanCallback gpsCallback = null;

    private LocationManager locationManager = null;
    private Boolean baiduMapInstalled = null;

    /**
     * Shared with LocationData, LocationReceiver and LocationTimeoutTask, which are each handed
     * this helper.
     */
    LocationData locationListener = null;
    DeviceInfo lastLocation = null;
    LocationCallback locationCallback = null;
    /**
     * Reset on each new request; LocationTimeoutTask delivers null only while this is still false.
     */
    boolean callbackSent = false;

    private LocationHelper() {
        locationManager = (LocationManager) BaseEngine.getInstance().getContext()
                .getSystemService(Context.LOCATION_SERVICE);
        if (locationSdk == null) {
            locationSdk = new LocationService(BaseEngine.getInstance().getContext());
        }
        // The default option is applied and the listener registered here, before any start call.
        locationSdk.setOption(locationSdk.getDefaultOption());
        if (baiduListener == null) {
            baiduListener = new LocationReceiver(this);
        }
        locationListener = new LocationData(this);
        locationSdk.registerListener(baiduListener);
    }

    public static LocationHelper getInstance() {
        if (instance == null) {
            synchronized (LocationHelper.class) {
                if (instance == null) {
                    instance = new LocationHelper();
                }
            }
        }
        return instance;
    }

    /**
     * 开启定位处理
     *
     * @param timeout timeout in milliseconds if location feature is enabled
     */
    public void requestLocation(final long timeout) {
        locationSdk.start();
        // The timeout is posted only when GPS or network location is on. Otherwise nothing here
        // stops the SDK and no null result is delivered.
        if (LocationHelper.isLocationEnabled())
            WeakHandler.postToMainDelayed(new LocationTimeoutTask(this), timeout);
    }

    public void openGpsSettings(final BooleanCallback callback) {

        // Only one pending callback is kept; a second call replaces the first.
        gpsCallback = callback;
        Intent intent = new Intent(
                android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // If the settings screen cannot be opened, the error is logged and the callback stays
        // stored.
        try {
            BaseEngine.getInstance().getContext().startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            Logger.error("打开GPS系统设置错误");
        }
    }

    public boolean hasGpsCallback() {
        return gpsCallback != null;
    }

    /**
     * 通知GPS配置请求结果
     */
    public void notifyGpsResult() {
        // Requires a stored callback, which hasGpsCallback reports. The callback is called once
        // with the current provider state and then cleared.
        gpsCallback.onResult(isLocationEnabled());
        gpsCallback = null;
    }

    /**
     * GPS或网络定位是否可用
     */
    public static boolean isLocationEnabled() {
        // True when either the GPS or the network provider is on, so a device with only network
        // location counts as enabled.
        return LocationHelper.getInstance().isGpsEnabled() || LocationHelper.getInstance().isNetworkEnabled();
    }

    public boolean isGpsEnabled() {
        final boolean enabled = locationManager
                .isProviderEnabled(LocationManager.GPS_PROVIDER);
        Logger.info("isGPSEnable:" + enabled);
        return enabled;
    }

    public boolean isNetworkEnabled() {
        final boolean enabled = locationManager
                .isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        Logger.info("isNetworkEnabled:" + enabled);
        return enabled;
    }

    /** * 判断基站是否存在 */
    public boolean isTelephonyEnabled() {
        final TelephonyManager telephonyManager = (TelephonyManager) BaseEngine.getInstance()
                .getContext().getSystemService(Context.TELEPHONY_SERVICE);
        // True only when a TelephonyManager exists and it reports a known network type.
        final boolean enabled = telephonyManager != null
                && telephonyManager.getNetworkType() != TelephonyManager.NETWORK_TYPE_UNKNOWN;
        Logger.info("isTelephonyEnable:" + enabled);
        return enabled;
    }

    public boolean isWifiEnabled() {
        // 判断wifi是否开启
        final WifiManager mWifiManager = (WifiManager) BaseEngine.getInstance()
                .getContext().getSystemService(Context.WIFI_SERVICE);
        final boolean enabled = mWifiManager.isWifiEnabled();
        Logger.info("isWIFIEnable:" + enabled);
        return enabled;
    }

    public static boolean isValidLocation(final DeviceInfo location) {
        // Valid only when the object is non-null, has a build value, and that value is 0.
        return location != null && location.hasBuild()
                && location.getBuild() == 0;
    }

    /**
     * 判断百度地图是否安装
     */
    public boolean isBaiduMapInstalled() {
        // The result is cached after the first query. Any lookup failure, such as
        // NameNotFoundException, is logged and cached as not installed.
        if (baiduMapInstalled == null) {
            try {
                BaseEngine.getInstance().getContext().getPackageManager()
                        .getPackageInfo("com.baidu.BaiduMap", 0);
                baiduMapInstalled = true;
            } catch (final Exception e) {
                Logger.info("Baidu Map is not installed");
                Logger.error(e);
                baiduMapInstalled = false;
            }
        }
        return baiduMapInstalled;
    }

    /**
     * 导航至某处
     *
     * @param latitude  目的地纬度
     * @param longitude 目的地经度
     */
    public void navigateTo(final double latitude, final double longitude) {
        // Both coordinates must be present in lastLocation.
        if (!hasLocation()) {
            Logger.warn("No current location! Can't navigate");
            return;
        }
        // The stored values are divided by one million, e.g. 39915000 becomes 39.915.
        final double currentLatitude = lastLocation.getMajor() / 1E6;
        final double currentLongitude = lastLocation.getMinor() / 1E6;
        try {
            // Builds a bdapp intent URI for driving directions from the current position to the
            // target, aimed at the Baidu Map package.
            final Intent intent = Intent
                    .parseUri(
                            "intent://map/direction?origin=latlng:" + currentLatitude
                                    + "," + currentLongitude + "|name:当前位置&destination="
                                    + latitude
                                    + ","
                                    + longitude
                                    + "&mode=driving&src=ExampleCorp|Example"
                                    + "#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end",
                            0);
            // Uses the registered activity; if none is set, the resulting exception is caught and
            // logged just like a bad URI.
            BaseEngine.getInstance().getActivity().startActivity(intent);
        } catch (final Exception e) {
            Logger.error(e);
        }
    }

    public boolean hasLocation() {
        return lastLocation != null && lastLocation.hasMajor()
                && lastLocation.hasMinor();
    }

    public void requestLocationWithCallback(final long timeout, final LocationCallback callback, final boolean isForce) {
        // A cached location answers at once unless isForce is set; a null callback is allowed and
        // simply skipped.
        if (lastLocation != null && !isForce) {
            if (callback != null)
                callback.onLocation(lastLocation);
        } else {
            callbackSent = false;
            // Replaces any earlier pending callback, so only the latest request receives the
            // timeout's null result.
            locationCallback = callback;
            requestLocation(timeout);
        }
    }

    public DeviceInfo getLastLocation(final boolean isForce) {
        if (lastLocation != null) {
            return lastLocation;
        }
        return null;
    }
}
