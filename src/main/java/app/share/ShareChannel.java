/*
 * Six plain constants with no fields or methods, named for share targets.
 */
package app.share;

public enum ShareChannel {
    WX,
    WEIXIN_CIRCLE,
    QQ,
    QZONE,
    SINA,
    EMAIL;
}
