/*
 * Handles the reply to a server-list probe. The reply is parsed through the engine's network
 * config and counts as valid only if it has at least one item; the items then go to the
 * connector's onServerListReceived. When sending fails, canRetry chooses between stopping, a
 * delayed location report or a resend through the connector. Final failures go to
 * onServerListFailed, which moves on to the next server.
 */
package com.lorlerex.network;

import app.base.BaseEngine;
import app.model.Catalog;
import app.model.Settings2;
import app.socket.ErrorCode;
import app.socket.Packet;
import app.stats.StatsReporter;
import app.util2.Logger;

class ServerProbeCallback extends ResponseHandler<Catalog> {
    final ServerProbeTask task;

    ServerProbeCallback(ServerProbeTask task, Catalog onlineServers) {
        super(onlineServers);
        this.task = task;
    }

    @Override
    public ParseResult<Catalog> parseMessage(Packet<?> packet) {
        return BaseEngine.getNetworkConfig().parse(packet);
    }

    @Override
    public boolean isValid(ParseResult<Catalog> result) {
        return result.body.getItemCount() > 0;
    }

    @Override
    public void onSuccess(Packet<?> request, Settings2 config, Catalog onlineServers) {
        task.connector.onServerListReceived(task.address, onlineServers.getItems());
    }

    @Override
    protected boolean canRetry(Packet<?> packet, ErrorCode code) {
        Logger.info("测试服务器地址" + task.address + "发包失败");
        if (task.connector.shutdown)
            return false;

        // Example: if the main server's host cannot be resolved, stats event 19905 is reported and
        // ProbeLocationTask is posted 120000 ms later. False is returned, so no resend happens.
        if (code == ErrorCode.HOST_UNRESOLVED && task.address == ServerConnector.mainServer) {
            StatsReporter.reportEventWithPair(19905, "address",
                    task.address.toString());
            task.connector.handler
                    .postDelayed(new ProbeLocationTask(this), 120000L);
        } else {
            // A timed-out probe closes the connection with CONNECT_ERROR before the resend is
            // scheduled.
            if (code == ErrorCode.TIME_OUT && task.connector.connection != null) {
                task.connector.connection.closeAsync(ErrorCode.CONNECT_ERROR);
            }
            if (task.connector.retryRequest(packet, code) != ErrorCode.MAX_RETRY) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onFinalFailure(Packet<?> request, ErrorCode code) {
        task.connector.onServerListFailed(task.address, code);
    }
}
