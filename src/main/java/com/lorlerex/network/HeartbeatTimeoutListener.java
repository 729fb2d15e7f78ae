/*
 * Counts consecutive heartbeat timeouts in the manager's shared counter. Any response resets it,
 * and the fourth TIME_OUT in a row closes the transport with SERVER_CLOSED and resets the count.
 */
package com.lorlerex.network;

import app.socket.ErrorCode;
import app.socket.Packet;
import app.util2.Logger;

/** 统计心跳包连续超时次数 */
class HeartbeatTimeoutListener extends RetryPolicy {

	final NetworkManager manager;

	HeartbeatTimeoutListener(NetworkManager nm) {
		manager = nm;
	}

	@Override
	public void onResponse(Packet<?> request, Packet<?> response) {
		manager.timeoutCount = 0;
	}

	@Override
	public void onRetryDenied(Packet<?> p, ErrorCode returnCode) {
		// Errors other than TIME_OUT neither raise nor reset the count.
		if (returnCode == ErrorCode.TIME_OUT) {
			//连续超时4次，断开连接
			if(++manager.timeoutCount >= 4){
				if(manager.transport != null){
					Logger.warn("心跳包连续超时" + manager.timeoutCount + "次，服务器可能已经断开连接了");
					manager.timeoutCount = 0;
					manager.transport.closeAsync(ErrorCode.SERVER_CLOSED);
				}
			}
		}
	}

}
