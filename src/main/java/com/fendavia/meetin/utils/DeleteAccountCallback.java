/*
 * Network callback for the delete-account request. Both outcomes clear
 * DialogHelper.deleteAccountRequest, so the delete dialog can be shown again, and forward the
 * result to the listener's ActionCallback.
 */
package com.fendavia.meetin.utils;

import com.lorlerex.network.RetryPolicy;
import com.fendavia.meetin.main.LifeCycleManager;

import app.resources.ErrorReporter;
import app.socket.ErrorCode;
import app.socket.Packet;
import user.UserManager;

class DeleteAccountCallback extends RetryPolicy {
    final DeleteAccountClickListener parentListener;

    DeleteAccountCallback(DeleteAccountClickListener parentListener) {
        this.parentListener = parentListener;
    }

    /**
     * Runs on any response without inspecting its contents; the uin is reported before the load
     * message is posted.
     */
    @Override
    public void onResponse(Packet<?> request, Packet<?> response) {
        ErrorReporter.getInstance().reportUin(UserManager.getInstance().getUin());
        LifeCycleManager.getInstance().postLoadMessage();
        DialogHelper.deleteAccountRequest = null;
        // The ActionCallback handed to showDeleteAccountDialog may be null, so it is checked on
        // both paths.
        if (parentListener.callback != null) {
            parentListener.callback.onSuccess();
        }
    }

    @Override
    public void onRetryDenied(Packet<?> request, ErrorCode errCode) {
        DialogHelper.deleteAccountRequest = null;
        if (parentListener.callback != null) {
            parentListener.callback.onFailure();
        }
    }
}
