/*
 * Contract for receiving a request's error code together with its packet.
 */
package com.lorlerex.network;

import app.socket.Packet;

// 消息封包的请求结果
public interface RequestCallback {

	public void onResult(int errorCode, Packet<?> msgPack);

}
