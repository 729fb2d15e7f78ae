/*
 * Posted after the main server returns the server list. It resets the connector's state to 0
 * first, so the state check in connect passes and a new attempt starts with the saved list.
 */
package com.lorlerex.network;

class ServerReconnectTask implements Runnable {
    final ServerConnector connector;

    ServerReconnectTask(ServerConnector connector) {
        this.connector = connector;
    }

    @Override
    public void run() {
        connector.setState((byte) 0);
        connector.connect();
    }
}
