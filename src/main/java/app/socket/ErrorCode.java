package app.socket;

/**
 * 错误码枚举
 * @see app.socket.ConnectionListener#onDisconnected(ErrorCode)
 * @see app.socket.PacketCallback#onFailure(Packet, ErrorCode)
 */
public enum ErrorCode {

    /**
     * 无错误
     */
    SUCCESS,

    /**
     * 网络不可用
     */
    NETWORK_UNAVAILABLE,

    /**
     * 无法将主机名解析为 IP 地址
     */
    HOST_UNRESOLVED,

    /**
     * 连接Socket错误
     */
    CONNECT_ERROR,

    /**
     * 没有连接
     */
    NOT_CONNECTED,

    /**
     * 线程异常退出
     */
    THREAD_ERROR,

    /**
     * 要申请的内存太大
     */
    SOCKET_OUT_OF_MEMORY,

    /**
     * 服务器主动关闭连接
     */
    SERVER_CLOSED,

    /**
     * 操作超时
     */
    TIME_OUT,

    /**
     * 超过最大重试次数
     */
    MAX_RETRY,

    /**
     * 推迟重试
     */
    RETRY_PENDING,

    /**
     * 解析错误
     */
    PARSE_ERROR,

    /**
     * 封包出错
     */
    PACKET_ERROR,

    /**
     * 选中的服务器改变了
     */
    SERVER_CHANGED,

    /**
     * 登出
     */
    LOGOUT,

    /**
     * 关闭应用程序
     */
    APP_SHUTDOWN,

    /**
     * UIN无效
     */
    UIN_INVALID,
}
