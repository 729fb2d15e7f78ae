/*
 * Cancels every packet on the worker thread: it drops all packets handed to the select thread and
 * fails each waiting packet with the given code, logging any exception it throws.
 */
package app.socket;

import app.resources.ErrorReporter;
import app.util2.Logger;

class CancelAllTask implements Runnable {
    final SocketManager manager;
    final ErrorCode errorCode;

    CancelAllTask(SocketManager manager, ErrorCode errorCode) {
        this.manager = manager;
        this.errorCode = errorCode;
    }

    @Override
    public void run() {
        Logger.debug("before cancelAll:" + manager.waitingPackets);
        ErrorReporter.getInstance().logPackets("before cancelAll:", manager.sentPackets);
        try {
            // sentPackets is shared with SocketSelectThread, so it is cleared under its own lock.
            synchronized (manager.sentPackets) {
                manager.sentPackets.clear();
            }
            manager.failPending(errorCode);
        } catch (Exception e) {
            Logger.logException(e);
        }
    }
}
