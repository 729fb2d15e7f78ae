/*
 * On every broadcast it receives, with no check of the action, it refreshes network availability
 * and pushes the result into NetworkManager.
 */
package com.lorlerex.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.socket.NetworkUtil;
import app.util2.Logger;

public class NetworkStateReceiver extends BroadcastReceiver {
    private boolean registered = false;

    @Override
    public void onReceive(Context paramContext, Intent paramIntent) {
        // A null context only produces a log line, and NetworkManager is not told anything.
        if (paramContext == null)
            Logger.warn("App未运行，不响应网络状态改变");
        else {
            NetworkManager.getInstance().setNetworkState(NetworkUtil.refreshNetworkAvailable(paramContext));
        }
    }
}
