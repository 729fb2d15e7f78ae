/*
 * Holds a host and port, parsed from or printed as "host:port".
 */
package com.lorlerex.network;

/**
 * 服务器地址，以"host:port"形式保存在公共设置中
 */
public class ServerAddress {
	public String host;
	public int port;

	public ServerAddress(String host, int port) {
		this.host = host;
		this.port = port;
	}

	/** 解析"host:port" */
	public ServerAddress(String address) {
		// Splits at the last colon, so "a:b:80" gives host "a:b" and port 80.
		int colon = address.lastIndexOf(':');
		host = address.substring(0, colon);
		port = Integer.parseInt(address.substring(colon + 1));
	}

	@Override
	public String toString() {
		return host + ":" + port;
	}
}
