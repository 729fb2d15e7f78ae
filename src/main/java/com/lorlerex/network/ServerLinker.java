/*
 * Connector that tells the network manager when a server is selected, so parked retries are
 * flushed and listeners are notified. It also reports each connect success or failure to the error
 * reporter.
 */
package com.lorlerex.network;

import android.os.Handler;

import app.resources.ErrorReporter;
import app.resources.ReportKey;
import app.socket.SocketManager;

/**
 * 执行模板方法的具体实现
 */
class ServerLinker extends ServerConnector {
	
	final NetworkManager manager;

	ServerLinker(NetworkManager nm, SocketManager sm, Handler h) {
		super(sm, h);
		manager = nm;
	}

	@Override
	protected void onServerSelected(ServerAddress address) {
		manager.onConnected(address);//发送未发出的包
		ErrorReporter.getInstance().report(ReportKey.serverConnect, true, null);
	}

	@Override
	protected void onConnectFailed(String ip) {
		ErrorReporter.getInstance().report(ReportKey.serverConnect, false, null);
	}

}
