/*
 * Reacts to connectivity-change broadcasts by refreshing the cached network availability and
 * passing it on. In push mode the state goes to NetworkManager. Otherwise, if auto-start is
 * enabled, the push service is notified and started with the network-change action; if not, the
 * event is only logged.
 */
package com.lorlerex.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.base.BaseEngine;
import app.socket.NetworkUtil;
import app.util2.Logger;
import com.lorlerex.network.push.PushServiceConnector;

public class ConnectivityReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context paramContext, Intent paramIntent) {
        // The refresh runs for every intent and before the action check, so isNetworkAvailable
        // below reads the value just refreshed.
        NetworkUtil.refreshNetworkAvailable(paramContext);
        if ("android.net.conn.CONNECTIVITY_CHANGE".equals(paramIntent.getAction())) {
            if (BaseEngine.getInstance().isPushMode())
                NetworkManager.getInstance().setNetworkState(NetworkUtil.isNetworkAvailable());
            else if (PushServiceConnector.isAutoStartEnabled()) {
                Logger.info("主程序已退出，启动Service");
                PushServiceConnector.getInstance().notifyNetworkChanged();
                PushServiceConnector.getInstance().startService("com.lorlerex.service.ACTION_NETWORKCHG");
            } else {
                Logger.info("主程序已退出，Service也不需启动，忽略网络变更事件");
            }
        }
    }
}
