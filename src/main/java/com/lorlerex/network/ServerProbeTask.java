/*
 * Runs on the connector's socket thread. It builds a probe packet through the engine's network
 * config, attaches a new ServerProbeCallback, sets maxRetries to 2 and sends it on the connector's
 * connection. If the config returns null, nothing is sent.
 */
package com.lorlerex.network;

import app.base.BaseEngine;
import app.model.Catalog;

class ServerProbeTask implements Runnable {
    final ServerConnector connector;
    final ServerAddress address;

    ServerProbeTask(ServerConnector connector, ServerAddress address) {
        this.connector = connector;
        this.address = address;
    }

    @Override
    public void run() {
        MessagePacket localPacket = BaseEngine.getNetworkConfig().send(
                new ServerProbeCallback(this, new Catalog()));
        if (localPacket != null) {
            localPacket.maxRetries = 2;
            connector.connection.send(localPacket);
        }
    }
}
