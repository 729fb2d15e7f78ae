/*
 * Fails one packet on the worker thread: it removes the packet from the waiting list, disarms its
 * timeout, then passes the error code to its callback, as posted by SocketManager.onSendFailed.
 */
package app.socket;

class SendFailTask implements Runnable {
    final SocketManager manager;
    final Packet packet;
    final ErrorCode errorCode;

    SendFailTask(SocketManager manager, Packet packet, ErrorCode errorCode) {
        this.manager = manager;
        this.packet = packet;
        this.errorCode = errorCode;
    }

    @Override
    public void run() {
        manager.waitingPackets.remove(packet);
        manager.removeTimeout(packet);
        // Notify Caller
        final PacketCallback cb = packet.callback;
        if (cb != null) {
            cb.onFailure(packet, errorCode);
        }
    }
}
