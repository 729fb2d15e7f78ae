/*
 * Wraps one request for the sync queue. The constructor links it to its handler both ways,
 * packetType picks its queue list, and sentPacket stays null until the packet is sent, which is
 * what isSent checks.
 */
package app.packet2;

import app.base.BaseEngine;

/**
 * 发给服务器的请求包，用于包装最终发送的包
 */

public class Packet {
	public  int 				packetType 	= -1;
	public  SyncResponseHandler<?>	  	    callback	= null;
	public  com.lorlerex.network.MessagePacket sentPacket = null;			// 最终发出去的包
	public  boolean				mergeable	= true;							// 是否能合并，默认能
	public Packet(int ptype, SyncResponseHandler<?> cb){
		packetType 		= ptype;
		callback 		= cb;
		cb.packet		= this;
	}
	/**
	 * 获取当前包类型的字符串
	 */
	public String getTypeName(){
		return BaseEngine.getInstance().getConfig().uiConfig.getTypeName(packetType);
	}
	public String toString() {
		StringBuilder s = new StringBuilder();
		s.append(getTypeName());
		s.append(" ");
		// Unsent packets print no id.
		s.append(sentPacket != null ? "packetId:" + sentPacket.getId() : "");
		s.append(" ");
		s.append("callback:" + callback.hashCode());
		return s.toString();
	}
	public boolean isSent(){
		return sentPacket != null;
	}
}
