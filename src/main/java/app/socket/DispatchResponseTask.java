/*
 * Matches a received packet to the waiting request with the same id on the worker thread. It
 * removes that request and its timeout before handing both packets to the request's callback.
 * Responses with no waiting match go to the unmatched-packet listener.
 */
package app.socket;

import app.util2.Logger;

class DispatchResponseTask implements Runnable {
    final SocketManager manager;
    final Packet packet;

    DispatchResponseTask(SocketManager manager, Packet packet) {
        this.manager = manager;
        this.packet = packet;
    }

    @Override
    public void run() {
        Logger.debug("分发回包:" + packet);
        for (Packet p : manager.waitingPackets) {
            if (p.getId() == packet.getId()) {
                manager.waitingPackets.remove(p);
                manager.removeTimeout(p);
                // 通知注册了回调的发包者
                final PacketCallback cb = p.callback;
                if (cb != null) {
                    cb.onResponse(p, packet);
                }
                return;
            }
        }
        // 没有匹配的发包，交给意外回包的监听者
        if (manager.listener != null) {
            manager.listener.onUnmatchedResponse(packet);
        }
    }
}
