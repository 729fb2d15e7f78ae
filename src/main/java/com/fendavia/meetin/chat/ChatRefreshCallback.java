/*
 * Retry policy whose outcomes both end in a listener refresh: a response and a denied retry each
 * make ChatManager notify its update listeners.
 */
package com.fendavia.meetin.chat;

import com.lorlerex.network.RetryPolicy;

import app.socket.ErrorCode;
import app.socket.Packet;

class ChatRefreshCallback extends RetryPolicy {


    final ChatManager chatManager;

    ChatRefreshCallback(ChatManager messageManager) {
        chatManager = messageManager;
    }

    @Override
    public void onResponse(Packet<?> request, Packet<?> response) {
        chatManager.notifyListeners();
    }

    @Override
    public void onRetryDenied(Packet<?> request, ErrorCode error) {
        chatManager.notifyListeners();
    }
}
