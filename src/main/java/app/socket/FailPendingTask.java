/*
 * Fails every waiting packet with one code, posted through the worker queue so the failure happens
 * on the thread that owns waitingPackets.
 */
package app.socket;

class FailPendingTask implements Runnable {
    final SocketManager manager;
    final ErrorCode errorCode;

    FailPendingTask(SocketManager manager, ErrorCode errorCode) {
        this.manager = manager;
        this.errorCode = errorCode;
    }

    @Override
    public void run() {
        manager.failPending(errorCode);
    }
}
