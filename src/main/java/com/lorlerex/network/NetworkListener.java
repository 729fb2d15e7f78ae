/*
 * Callbacks from the network manager when connectivity becomes available or unavailable.
 */
package com.lorlerex.network;

public interface NetworkListener {
	
	/** 当网络连接正常 */
	public void onNetworkAvailable();
	
	/** 当网络连接中断 */
	public void onNetworkUnavailable();
}
