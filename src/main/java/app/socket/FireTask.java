/*
 * Pushes waiting packets toward the socket on the worker thread. It checks the network first, then
 * the connection thread, then whether that thread is connected. Only when all three pass does it
 * move unsent packets into the list shared with SocketSelectThread and ask that thread's selector
 * for write readiness.
 */
package app.socket;

import java.nio.channels.SelectionKey;
import java.util.ArrayList;

import app.resources.ErrorReporter;
import app.util2.Logger;

class FireTask implements Runnable {
    final SocketManager manager;


    FireTask(SocketManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        if (!NetworkUtil.isNetworkAvailable()) {
            Logger.debug("can't fire: Network is unavailable");
            manager.closeAsync(ErrorCode.NETWORK_UNAVAILABLE);
        } else if (manager.connectionThread == null || manager.connectionThread.isClosed()) {
            Logger.debug("can't fire: " + (manager.connectionThread == null ? "mConnectionThread is null" : "STATE_CLOSED"));
            manager.tryReconnect(ErrorCode.THREAD_ERROR);
        } else if (!manager.connectionThread.isConnected()) {
            Logger.debug("can't fire: haven't connected");
        } else {
            Logger.debug("before fire:" + manager.waitingPackets);
            ErrorReporter.getInstance().logPackets("before fire:", manager.sentPackets);
            ArrayList<Packet<?>> packetsToSend = new ArrayList<>();
            if (manager.waitingPackets.isEmpty()) {
                Logger.debug("没什么要发送的，取消fire");
            } else {
                for (Packet<?> packet : manager.waitingPackets) {
                    // The sending flag keeps a packet from entering sentPackets twice when fire
                    // runs again before its response arrives.
                    if (!packet.sending) {
                        packetsToSend.add(packet);
                        packet.sending = true;
                    }
                }
                synchronized (manager.sentPackets) {
                    manager.sentPackets.addAll(packetsToSend);
                }
                if (!manager.connectionThread.addInterestOps(SelectionKey.OP_WRITE)) {
                    Logger.debug("can't fire: invalid SelectionKey");
                } else {
                    manager.connectionThread.wakeupSelector();
                }
            }
        }
    }
}
