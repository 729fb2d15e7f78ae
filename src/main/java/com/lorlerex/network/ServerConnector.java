/*
 * Finds a working server. connect moves state from 0 to 1 and probes a random saved server, or the
 * fallback server, on the socket thread through ServerProbeTask. If a probe of the main server
 * succeeds, the new list is saved and ServerReconnectTask restarts the attempt against that list.
 * A probe of any other server moves state to 2 and finishes the pending callbacks. Failures walk
 * from saved servers to the fallback and then to the main server; when the main server fails,
 * state returns to 0 and the callbacks finish with an error.
 */
package com.lorlerex.network;

import android.os.Handler;

import app.base.BaseEngine;
import app.base.LoadCallback;
import app.model.Item;
import app.resources.ErrorReporter;
import app.socket.ErrorCode;
import app.socket.NetworkUtil;
import app.socket.Packet;
import app.socket.SocketManager;
import app.stats.TimerRegistry;
import app.util2.Logger;
import com.lorlerex.settings.PublicSettings;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class ServerConnector {
    /**
     * Code below compares against these instances with ==, so only these exact objects count as
     * the main or fallback server. Both use port 20031.
     */
    public static final ServerAddress mainServer = new ServerAddress(BaseEngine.getInstance()
            .getConfig().mainHost, 20031);

    public static final ServerAddress fallbackServer = new ServerAddress(BaseEngine.getInstance()
            .getConfig().fallbackHost, 20031);

    /**
     * Checked when probe results arrive and by ServerProbeCallback, which stops retrying once it
     * is set.
     */
    boolean shutdown = false;

    SocketManager connection;
    Handler handler;
    // 状态变量（需加锁）
    private ArrayList<LoadCallback> pendingCallbacks = null;
    /**
     * Written only through setState; isConnected reads it without the lock.
     */
    private byte state = 0;// 0=初始，1=连接未成功，2 = 已连接
    private long lastConnectTime = 0;// 上次开始连接服务器的时间
    /**
     * Counts random-server attempts since the last failPendingCallbacks call, which resets it to
     * 0.
     */
    private int retryCount = 0; // 重试次数

    public ServerConnector(SocketManager connection2, Handler handler) {
        super();
        connection = connection2;
        this.handler = handler;
        pendingCallbacks = new ArrayList<>();
    }

    public void connect() {
        long curTime = System.currentTimeMillis();
        // If an attempt started more than 180000 ms ago, has not finished and the network is up,
        // it is reported and the stamp cleared. This runs before the state check, so a stuck
        // attempt is reported but not restarted.
        if (lastConnectTime > 0 && curTime - lastConnectTime > 180000L
                && NetworkUtil.isNetworkAvailable()) {
            ErrorReporter.getInstance().report("connect server time out");
            lastConnectTime = 0;
        }
        // The check-and-set under the lock lets only one caller move state from 0 to 1. Callers in
        // state 1 or 2 return here.
        synchronized (this) {
            if (state != 0)
                return;
            setState((byte) 1);
            Logger.info("开始连接服务器");
        }
        // Timer 10500 is started here and read again in failPendingCallbacks.
        TimerRegistry.getInstance().startTimer(10500);
        lastConnectTime = curTime;
        connectRandomServer();
    }

    public void connectRandomServer() {
        retryCount++;
        List<ServerAddress> serverAddresses = PublicSettings.getInstance().getServerAddresses();
        if (serverAddresses != null && !serverAddresses.isEmpty()) {
            // Random is seeded with the current milliseconds on each call. With 3 saved addresses
            // the index is 0, 1 or 2.
            int serverIndex = new Random(System.currentTimeMillis()).nextInt(serverAddresses.size());
            connectTo(serverAddresses.get(serverIndex));
        } else
            connectTo(fallbackServer);
    }

    /**
     * State is left unchanged and the connection stays open. Pending callbacks finish with "shut
     * down", and a probe result arriving later resets state to 0.
     */
    public void shutdown() {
        shutdown = true;
        failPendingCallbacks("shut down");
    }

    // 连接待选服务器
    private void connectTo(ServerAddress address) {
        Logger.info("测试服务器地址" + address);
        connection.connect(address.host, address.port);
        // The probe is queued on the socket thread after the connect call for the same address.
        connection.runOnSocketThread(new ServerProbeTask(this, address));
    }

    // 更新消息包，并延时发送
    ErrorCode retryRequest(Packet<?> packet, ErrorCode errorCode) {
        // When NetworkManager refuses, MAX_RETRY is returned and nothing is scheduled. Otherwise a
        // RequestSendTask is posted after retryDelay(errorCode) and SUCCESS is returned.
        if (!NetworkManager.getInstance().shouldRetry(packet, errorCode)) {
            Logger.error("已达到最大重试次数或当前不允许重发包:" + packet);
            return ErrorCode.MAX_RETRY;
        }
        handler.postDelayed(new RequestSendTask(this, packet), NetworkManager
                .retryDelay(errorCode));
        return ErrorCode.SUCCESS;
    }

    void onServerListReceived(ServerAddress address, List<Item> onlineServers) {
        Logger.info("测试服务器地址" + address + "成功");
        // Clearing the stamp stops connect from reporting this attempt as timed out.
        lastConnectTime = 0;
        if (shutdown) {
            setState((byte) 0);
            return;
        }

        // 保存服务器列表
        ArrayList<ServerAddress> serverAddresses = new ArrayList<ServerAddress>();
        for (Item server : onlineServers)
            serverAddresses.add(new ServerAddress(server.getName(), server.getCount()));
        Logger.info("保存拉取到的服务器地址" + serverAddresses);
        PublicSettings.getInstance().setServerAddresses(serverAddresses);

        // The main server is used only to fetch the list. Its connection is closed with
        // SERVER_CHANGED, and ServerReconnectTask resets state to 0 and connects again, which
        // picks a server from the list just saved.
        if (address == mainServer) {
            connection.closeAsync(ErrorCode.SERVER_CHANGED);
            connection.runOnSocketThread(new ServerReconnectTask(this));
        } else { // notify pending query
            // State becomes 2 before the callbacks run, so isConnected is already true inside
            // them. Passing null finishes each callback with no error string.
            setState((byte) 2);
            onServerSelected(address);
            failPendingCallbacks(null);
        }
    }

    void onServerListFailed(ServerAddress address, ErrorCode code) {
        Logger.info("测试服务器地址" + address + "完全失败");
        if (shutdown) {
            setState((byte) 0);
            lastConnectTime = 0;
            return;
        }

        // If removeServerAddress returns true, the failed address has been removed and another
        // saved address is tried. Otherwise the fallback server leads to the main server, and the
        // main server failing ends the attempt.
        if (PublicSettings.getInstance().removeServerAddress(address))
            connectRandomServer();
        else if (address == fallbackServer)
            connectTo(mainServer);
        else if (address == mainServer) {
            Logger.error("拉取服务器列表失败:" + code);
            setState((byte) 0);
            lastConnectTime = 0;
            onConnectFailed("no server attachable");
            failPendingCallbacks("no server attachable");
        }
    }

    /**
     * Empty hooks for subclasses. This one is called after a non-main server answers the probe;
     * onConnectFailed is called when the main server fails.
     */
    protected void onServerSelected(ServerAddress server) {
    }

    protected void onConnectFailed(String error) {
    }

    public boolean isConnected() {
        return state == 2;
    }

    protected synchronized void setState(byte value) {
        Logger.info("状态变为:" + value);
        state = value;
    }

    /**
     * A callback is run at once if already connected. Otherwise it is queued; a callback already
     * in the queue is not added twice.
     */
    public synchronized void addCallback(LoadCallback callback) {
        if (callback == null)
            return;
        if (isConnected())
            callback.onSuccess();
        else if (!pendingCallbacks.contains(callback))
            pendingCallbacks.add(callback);
    }

    /**
     * Reached on success with null, when the main server fails, and on shutdown. Each call resets
     * retryCount and empties the queue.
     */
    public synchronized void failPendingCallbacks(String error) {
        TimerRegistry.getInstance().getElapsed(10500);
        retryCount = 0;
        for (LoadCallback callback : pendingCallbacks)
            callback.onFinish(error);
        pendingCallbacks.clear();
    }
}
