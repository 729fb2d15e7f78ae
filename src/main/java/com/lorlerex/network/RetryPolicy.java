/*
 * PacketCallback base class whose failure handling asks NetworkManager to schedule a retry. It
 * returns true when a retry was queued and false after calling the onRetryDenied hook; subclasses
 * override either step.
 */
package com.lorlerex.network;

import app.socket.ErrorCode;
import app.socket.Packet;
import app.socket.PacketCallback;

public class RetryPolicy implements PacketCallback {

    @Override
    public void onResponse(Packet<?> request, Packet<?> response) {
    }

    @Override
    public boolean onFailure(Packet<?> request, ErrorCode code) {
        if (canRetry(request, code))
            return true;
        onRetryDenied(request, code);
        return false;
    }

    @Override
    public void onProgress(Packet<?> request, int done, int total) {
    }

    /**
     * Any result other than MAX_RETRY means a resend was scheduled.
     */
    protected boolean canRetry(Packet<?> packet, ErrorCode code) {
        return NetworkManager.getInstance().retryRequest(packet, code) != ErrorCode.MAX_RETRY;
    }

    public void onRetryDenied(Packet<?> request, ErrorCode code) {
    }

}
