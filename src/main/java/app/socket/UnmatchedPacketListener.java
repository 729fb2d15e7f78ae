/*
 * Receives responses whose id matched no waiting packet, on the worker thread.
 */
package app.socket;

public interface UnmatchedPacketListener {
    void onUnmatchedResponse(Packet<?> packet);
}
