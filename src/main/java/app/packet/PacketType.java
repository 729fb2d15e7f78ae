/*
 * Maps integer packet types to constants by ordinal, so the declaration order defines each type's
 * number.
 */
package app.packet;

/**
 * 包的类型
 */
public enum PacketType {
    /**
     * 好友列表
     */
    TYPE_FRILIST,
    /**
     * 离线消息
     */
    TYPE_OFFLINE_MSG,

    /**
     * 个人资料
     */
    TYPE_PROFILE,
    /**
     * 个人设置
     */
    TYPE_SETTING;

    public static PacketType fromIndex(int index) {
        // Out-of-range indices, including negatives, return null instead of throwing.
        return index >= 0 && index < values().length ? values()[index] : null;
    }
}
