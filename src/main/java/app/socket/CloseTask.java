/*
 * Logs both packet lists, then stops the connection on the worker thread; closeSocket fails
 * pending packets only when the code is not SUCCESS.
 */
package app.socket;

import app.resources.ErrorReporter;
import app.util2.Logger;

class CloseTask implements Runnable {
    final SocketManager manager;
    final ErrorCode errorCode;

    CloseTask(SocketManager manager, ErrorCode errorCode) {
        this.manager = manager;
        this.errorCode = errorCode;
    }

    @Override
    public void run() {
        Logger.debug("before close:" + manager.waitingPackets);
        ErrorReporter.getInstance().logPackets("before close:", manager.sentPackets);
        manager.closeSocket(errorCode);
    }
}
