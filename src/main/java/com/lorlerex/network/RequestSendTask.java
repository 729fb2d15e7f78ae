/*
 * The delayed resend that ServerConnector.retryRequest posts on its handler.
 */
package com.lorlerex.network;

import app.socket.ErrorCode;
import app.socket.Packet;
import app.util2.Logger;

class RequestSendTask implements Runnable {
    final ServerConnector connector;
    final Packet request;

    RequestSendTask(ServerConnector connector, Packet packet) {
        this.connector = connector;
        this.request = packet;
    }

    @Override
    public void run() {
        // With no connection yet, the packet's callback fails with NOT_CONNECTED and nothing is
        // sent.
        if (connector.connection == null) {
            Logger.error("还未初始化，无法发送:" + request);
            if (request.callback != null)
                request.callback.onFailure(request, ErrorCode.NOT_CONNECTED);
            return;
        }
        // The copy is taken before the original is cancelled, and only the copy is sent.
        Packet copy = request.duplicate();
        connector.connection.cancel(request);
        connector.connection.send(copy);
    }
}
