/*
 * Coordinates a socket connection: public calls post small task objects to one lazily started
 * HandlerThread, so waitingPackets, the timeout map and connection switches are handled in queue
 * order on that thread. A packet is queued as waiting, moved by FireTask into sentPackets for
 * SocketSelectThread to write, and leaves the waiting list on a response with its id, a failure, a
 * timeout or a cancel. SocketSelectThread reports back through the ConnectionListener methods,
 * which repost work to the queue. reconnectCount is capped by maxReconnectAttempts.
 */
package app.socket;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import app.stats.StatsReporter;
import app.util2.Logger;

public class SocketManager implements ConnectionListener {
    String host = null;
    int port = -1;
    private HandlerThread workerThread = null;
    private Handler workerHandler = null;
    SocketSelectThread connectionThread = null;
    /**
     * Guards the lazy creation of the worker thread and its shutdown.
     */
    private final byte[] lock = new byte[0];

    /**
     * 网络断开后最多重连次数
     */
    public static int maxReconnectAttempts = 3;

    /**
     * 解析封包使用的类
     */
    Class<? extends Packet> packetClass = Packet.class;

    /**
     * 监听收到的意外回包
     */
    UnmatchedPacketListener listener = null;

    /**
     * 已经发送到Socket的数据包
     */
    final ArrayList<Packet<?>> sentPackets = new ArrayList<Packet<?>>();

    /**
     * 等候发送的数据包
     */
    final ArrayList<Packet<?>> waitingPackets = new ArrayList<Packet<?>>();

    /**
     * 当前重连的次数
     */
    public AtomicInteger reconnectCount;

    /**
     * 等待超时的任务
     */
    final SparseArray<TimeoutTask> timeoutTasks;

    /**
     * Only the packet class is chosen here; the worker thread is created on the first post.
     */
    public SocketManager(Class<? extends Packet<?>> packetClass) {
        this.packetClass = packetClass;
        this.reconnectCount = new AtomicInteger(0);
        this.timeoutTasks = new SparseArray<TimeoutTask>();
    }

    public void setListener(UnmatchedPacketListener listener) {
        this.listener = listener;
    }

    /**
     * Posts a task that opens a socket to the specified host and port and starts the
     * connection thread.
     */
    public void connect(String host, int port) {
        post(new ConnectTask(this, host, port));
    }

    /**
     * 重连；超过最大重连次数时令全部等候的包失败，并重置重连次数
     */
    public boolean tryReconnect(ErrorCode errorCode) {
        Logger.debug("重连" + reconnectCount.get() + "次");
        // With the default cap of 3, calls at counts 0, 1 and 2 reconnect, and a fourth call
        // without an onConnected reset in between fails all waiting packets, resets and returns
        // false.
        if (reconnectCount.get() >= SocketManager.maxReconnectAttempts) {
            Logger.debug("超过最大重连次数，重置重连次数");
            failAll(errorCode);
            reconnectCount.set(0);
            return false;
        } else {
            reconnectCount.getAndIncrement();
            // Reuses the stored host and port, so ConnectTask sees no change and keeps the
            // incremented count.
            connect(host, port);
            return true;
        }
    }

    /**
     * This will close the socket, and stop the socket read thread.
     *
     * @param errorCode 原因枚举
     */
    public void closeAsync(final ErrorCode errorCode) {
        post(new CloseTask(this, errorCode));
    }

    /**
     * Called from CloseTask and ConnectTask on the worker thread. SUCCESS stops the old thread but
     * keeps pending packets, so ConnectTask can send them on the new connection.
     */
    void closeSocket(ErrorCode errorCode) {
        try {
            if (connectionThread != null) {
                connectionThread.requestShutdown();
                connectionThread.setListener(null);
                connectionThread.wakeupSelector();
            }
            connectionThread = null;
            if (errorCode != ErrorCode.SUCCESS) {
                synchronized (sentPackets) {
                    sentPackets.clear();
                }
                failPending(errorCode);
            }
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    /**
     * 关闭连接并终止Socket工作线程
     */
    public void shutdown() {
        closeAsync(ErrorCode.APP_SHUTDOWN);
        synchronized (lock) {
            if (workerThread != null) {
                // Quits behind the close just posted, so the close still runs.
                workerHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        Looper.myLooper().quit();
                    }
                });
            }
        }
        StatsReporter.logObject(this);
    }

    /**
     * 取消所有数据包
     */
    public void cancelAll(ErrorCode errorCode) {
        post(new CancelAllTask(this, errorCode));
    }

    /**
     * Arms a timeout keyed by the packet's id; a timeoutMillis of 0 or less means no timeout.
     * Re-arming the same id replaces the map entry, and the older task then finds itself stale and
     * does nothing.
     */
    public void sendPacket(Packet<?> packet) {
        if (packet.timeoutMillis > 0) {
            TimeoutTask timeoutTask = new TimeoutTask(this, packet);
            synchronized (timeoutTasks) {
                timeoutTasks.put(packet.getId(), timeoutTask);
            }
            postDelayed(timeoutTask, packet.timeoutMillis);
        }
    }

    /**
     * Disarms rather than unposts: the queued TimeoutTask stays on the handler but sees a null
     * packet when it runs.
     */
    void removeTimeout(Packet<?> packet) {
        if (packet != null) {
            synchronized (timeoutTasks) {
                TimeoutTask timeoutTask = timeoutTasks.get(packet.getId());
                if (timeoutTask != null) {
                    timeoutTask.packet = null;
                }
                timeoutTasks.remove(packet.getId());
            }
        }
    }

    /**
     * 推送需要发送的数据包
     */
    public void send(Packet<?> packet) {
        // AddPendingTask is queued before FireTask on the same queue, so the packet is already
        // waiting when fire collects packets.
        if (packet != null) {
            Logger.debug("packet: " + packet);
            post(new AddPendingTask(this, packet));
            sendPacket(packet);
            fire();
        }
    }

    /**
     * 唤醒连接线程，发送等候的数据包
     */
    private void fire() {
        post(new FireTask(this));
    }

    /**
     * 取消一个数据包，其回调不会再被调用
     */
    public void cancel(final Packet<?> packet) {
        post(new CancelTask(this, packet));
    }

    /**
     * 把{@link Runnable}丢到{@link SocketManager#workerHandler}的消息队列里面以供执行
     *
     * @param runnable 要运行的{@link Runnable}
     */
    void post(Runnable runnable) {
        postDelayed(runnable, 0);
    }

    /**
     * 把{@link Runnable}丢到{@link SocketManager#workerHandler}的消息队列里面以供执行
     *
     * @param runnable    要执行的{@link Runnable}
     * @param delayMillis 延迟时长
     */
    void postDelayed(Runnable runnable, long delayMillis) {
        // The outer null check skips locking once the worker exists; the inner one stops two first
        // callers from starting two threads.
        if (workerHandler == null) {
            synchronized (lock) {
                if (workerHandler == null) {
                    workerThread = new HandlerThread("SocketOperationThread");
                    workerThread.start();
                    workerHandler = new Handler(workerThread.getLooper());
                }
            }
        }
        workerHandler.postDelayed(runnable, delayMillis);
    }

    public void runOnSocketThread(Runnable runnable) {
        post(runnable);
    }

// ********************************** 中层 Connection Listener 【这里要用Handler把回调丢到工作线程】

    @Override
    public void onConnected() {
        // Called by SocketSelectThread; a successful connection resets the reconnect budget and
        // posts a fire that picks up packets skipped while connecting.
        Logger.debug("连接完成 " + host + ":" + port);
        // 重连计数归零
        reconnectCount.set(0);
        fire();
    }

    @Override
    public void onProgress(Packet<?> packet, int packetSentSize, int totalPacketSize) {
        if (packet != null) {
            notifyProgress(packet, packetSentSize, totalPacketSize);
        }
    }

    @Override
    public void onPacketsReceived(ArrayList<Packet<?>> receivedPackets) {
        Logger.debug("收到回包");
        // Each received packet is dispatched separately through the worker queue, where it is
        // matched by id.
        if (receivedPackets != null && !receivedPackets.isEmpty()) {
            for (Packet<?> receivedPacket : receivedPackets) {
                dispatchResponse(receivedPacket);
            }
        }
    }

    @Override
    public void onDisconnected(ErrorCode errorCode) {
        // Fails all waiting packets through the worker queue; no reconnect is attempted here.
        Logger.error("连接断开:" + errorCode);
        failAll(errorCode);
    }

// ******************************************* Notifications

    private void notifyProgress(Packet<?> packet, int packetSentSize, int totalPacketSize) {
        if (packet != null) {
            post(new ProgressTask(this, packet, packetSentSize, totalPacketSize));
        }
    }

    private void dispatchResponse(final Packet<?> dispatchResponsePacket) {
        if (dispatchResponsePacket != null) {
            post(new DispatchResponseTask(this, dispatchResponsePacket));
        }
    }

    /**
     * Called by TimeoutTask; posting keeps the list update and the callback on the worker thread.
     */
    void onSendFailed(final Packet<?> sendPacket, ErrorCode errorCode) {
        if (sendPacket != null) {
            Logger.debug("发包失败:" + sendPacket + "," + errorCode);
            post(new SendFailTask(this, sendPacket, errorCode));
        }
    }

    private void failAll(ErrorCode errorCode) {
        Logger.debug("全部发包失败！");
        post(new FailPendingTask(this, errorCode));
    }

    /**
     * Notifies callbacks before clearing, so each callback still sees the list filled. It runs on
     * the worker thread via FailPendingTask, CancelAllTask or closeSocket.
     */
    final void failPending(ErrorCode errorCode) {
        for (Packet<?> packet : waitingPackets) {
            PacketCallback cb = packet.callback;
            if (cb != null) {
                cb.onFailure(packet, errorCode);
            }
        }
        waitingPackets.clear();
    }
}
