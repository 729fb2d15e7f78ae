/*
 * When run, reports the network as unavailable through the manager, which notifies its listeners.
 */
package com.lorlerex.network;

/**
 * 通知网络已断开
 */
class ReconnectTask implements Runnable{
	
	final NetworkManager manager;

	ReconnectTask(NetworkManager nm) {
		manager = nm;
	}

	@Override
	public void run() {
		manager.notifyNetworkState(false);
	}
	
}
