/*
 * When run, resends one captured packet through the manager's current transport, after a posted
 * delay.
 */
package com.lorlerex.network;

import app.socket.Packet;

/**
 * 延迟重发一个包
 */
class DelayedResend implements Runnable {
	
	final NetworkManager manager;
	final Packet request;

	DelayedResend(NetworkManager nm, Packet p) {
		manager = nm;
		request = p;
	}

	@Override
	public void run() {
		manager.transport.send(request);
	}
}
