/*
 * Per-packet hooks that SocketManager tasks invoke on the worker thread for progress, response and
 * failure.
 */
package app.socket;

public interface PacketCallback {
    void onProgress(Packet<?> packet, int packetSentSize, int totalPacketSize);
    void onResponse(Packet<?> packet, Packet<?> responsePacket);
    boolean onFailure(Packet<?> packet, ErrorCode errorCode);
}
