/*
 * Forwards send progress to the callback of the waiting packet with the same id, on the worker
 * thread. Packets already answered, failed or cancelled are no longer waiting, so their progress
 * is dropped.
 */
package app.socket;

import app.util2.Logger;

class ProgressTask implements Runnable {
    final SocketManager manager;
    final Packet packet;
    final int current;
    final int total;

    ProgressTask(SocketManager manager, Packet packet, int current, int total) {
        this.manager = manager;
        this.packet = packet;
        this.current = current;
        this.total = total;
    }

    @Override
    public void run() {
        Logger.debug(packet + "发送进度:" + current + "/" + total);
        for (Packet p : manager.waitingPackets) {
            if (p.getId() == packet.getId()) {
                final PacketCallback cb = p.callback;
                if (cb != null) {
                    cb.onProgress(p, current, total);
                }
                break;
            }
        }
    }
}
