/*
 * Holds a parse outcome: either a failure code with null head and body, or a header and body with
 * result SUCCESS.
 */
package com.lorlerex.network;

import app.model.Settings2;

/**
 * 解析的结果
 */
public class ParseResult<T>
{
	public Settings2 head = null;
	public T body = null;
	
	public PacketCode result = PacketCode.SUCCESS;
	
	public ParseResult(PacketCode status) {
		result = status;
	}
	
	public ParseResult(Settings2 headInfo, T bodyInfo)
	{
		head = headInfo;
		body = bodyInfo;
	}
}
