package app.socket;

import java.util.ArrayList;

/**
 * Callbacks from the connection thread; SocketManager reposts their work to its worker thread
 * before the packet lists are touched.
 */
public interface ConnectionListener {
    /**
     * 连接完成时回调
     */
    void onConnected();

    /**
     * 收到回包时调用
     *
     * @param packets 收到的数据包
     */
    void onPacketsReceived(ArrayList<Packet<?>> packets);

    /**
     * 连接断开时调用
     *
     * @param errorCode 错误码
     */
    void onDisconnected(ErrorCode errorCode);

    /**
     * 发送进度时调用
     *
     * @param packet          调用这个回调的封包
     * @param packetSentSize  发出去的数据包大小
     * @param totalPacketSize 数据包总大小
     */
    void onProgress(Packet<?> packet, int packetSentSize, int totalPacketSize);
}
