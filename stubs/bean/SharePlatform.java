// Stands in for the UMeng social SDK's SHARE_MEDIA enum (renamed bean.SharePlatform; the SDK is not served).
package bean;

public enum SharePlatform {
    WEIXIN, WEIXIN_CIRCLE, QQ, QZONE, SINA, EMAIL
}
