/*
 * Ends a pending logout: both a response and a denied retry post the load message and clear
 * DialogHelper.logoutRequest, which lets showLogoutDialog open again.
 */
package com.fendavia.meetin.utils;

import com.lorlerex.network.RetryPolicy;
import com.fendavia.meetin.main.LifeCycleManager;

import app.socket.ErrorCode;
import app.socket.Packet;

class LogoutCallback extends RetryPolicy {
    final LogoutClickListener parentListener;

    LogoutCallback(LogoutClickListener parentListener) {
        this.parentListener = parentListener;
    }

    @Override
    public void onResponse(Packet<?> request, Packet<?> response) {
        LifeCycleManager.getInstance().postLoadMessage();
        DialogHelper.logoutRequest = null;
    }

    /**
     * Failure is handled exactly like success.
     */
    @Override
    public void onRetryDenied(Packet<?> request, ErrorCode errCode) {
        LifeCycleManager.getInstance().postLoadMessage();
        DialogHelper.logoutRequest = null;
    }
}
