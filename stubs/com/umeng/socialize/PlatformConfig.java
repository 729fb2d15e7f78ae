// Stands in for the UMeng social SDK's platform keys. The stand-in signs in to no platform (it shares
// through an Android share intent), so the keys are not used.
package com.umeng.socialize;

public class PlatformConfig {
    public static void setWeixin(String appId, String appSecret) {
    }

    public static void setSinaWeibo(String appKey, String appSecret) {
    }

    public static void setQQZone(String appId, String appKey) {
    }
}
