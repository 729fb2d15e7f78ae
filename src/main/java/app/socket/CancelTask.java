/*
 * Withdraws one packet on the worker thread: it leaves both lists and its timeout is disarmed, so
 * a later response with its id goes to the unmatched-packet listener instead of its callback.
 */
package app.socket;

import app.resources.ErrorReporter;
import app.util2.Logger;

class CancelTask implements Runnable {
    final SocketManager manager;
    final Packet packet;

    CancelTask(SocketManager manager, Packet packet) {
        this.manager = manager;
        this.packet = packet;
    }

    @Override
    public void run() {
        Logger.debug("packet: " + packet);
        Logger.debug("before cancel:" + manager.waitingPackets);
        ErrorReporter.getInstance().logPackets("before cancel:", manager.sentPackets);
        synchronized (manager.sentPackets) {
            // remove matches through Packet.equals, so any instance with an equal id is removed.
            manager.sentPackets.remove(packet);
        }
        manager.waitingPackets.remove(packet);
        manager.removeTimeout(packet);
    }
}
