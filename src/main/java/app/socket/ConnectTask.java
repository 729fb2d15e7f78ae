/*
 * Switches the manager to a host and port on the worker thread. It resets the reconnect count when
 * the target changed and stores the target. For a positive port it replaces the connection thread
 * with a fresh SocketSelectThread that reports back to the manager.
 */
package app.socket;

import app.resources.ErrorReporter;
import app.util2.Logger;

class ConnectTask implements Runnable {
    final SocketManager manager;
    final String host;
    final int port;

    ConnectTask(SocketManager manager, String host, int port) {
        this.manager = manager;
        this.host = host;
        this.port = port;
    }

    @Override
    public void run() {
        Logger.debug("before connect:" + manager.waitingPackets);
        ErrorReporter.getInstance().logPackets("before connect:", manager.sentPackets);
        // The two host tests handle null on either side; e.g. old "a":80 to new "a":80 keeps the
        // count, which is how repeated tryReconnect calls accumulate attempts.
        if ((manager.host != null && !manager.host.equals(host)) // 先前的host不为空，并且新的host和先前的host不相同
                || (host != null && !host.equals(manager.host)) // 新的host不为空，并且和先前的host不相同
                || manager.port != port // 端口不相同
                ) {
            // 换了host或port时重置重连次数
            manager.reconnectCount.set(0);
        }
        manager.host = host;
        manager.port = port;

        Logger.debug("打开socket " + manager.host + ":" + manager.port);

        // With the default port of -1 nothing is opened; only host and port are stored.
        if (manager.port > 0) {
            // 关闭旧连接，启动新的连接线程并等待其初始化
            manager.closeSocket(ErrorCode.SUCCESS);
            manager.connectionThread = new SocketSelectThread(manager.host, manager.port, manager.sentPackets);
            manager.connectionThread.setPacketClass(manager.packetClass);
            manager.connectionThread.setListener(manager);
            manager.connectionThread.start();
            // Tasks queued behind this one, such as a pending FireTask, run only after waitForInit
            // returns.
            manager.connectionThread.waitForInit(3000);
        }
    }
}
