/*
 * Decodes a response record's data bytes into a protobuf message of the template's type and passes
 * it to the subclass with the record's name, rank and end marker. A record with no data fails
 * isValid, and a failed decode becomes a PARSE_ERROR failure.
 */
package com.lorlerex.network;

import proto.Request2;
import app.model.DetailedRecord;
import app.model.Settings2;
import app.socket.ErrorCode;
import app.socket.Packet;
import app.util2.Logger;

/**
 * @param <T> 包正文protobuf对象
 */
public abstract class ContentCallback<T extends Request2> extends ResponseHandler<DetailedRecord> {
	
	/**
	 * Template handed to the decoder to select the message type. The decoded result is cast back
	 * to T.
	 */
	public T requestTemplate = null;
	
	public ContentCallback(T request){
		super(new DetailedRecord());
		requestTemplate = request;
	}
	
	@Override
	public boolean isValid(ParseResult<DetailedRecord> result) {
		return result.body.getData() != null;
	}

	@Override
	public void onSuccess(Packet<?> request, Settings2 head, DetailedRecord body) {
		Request2 response = PacketHelper.decodeBody(body.getData().getBytes(), requestTemplate);
		if (response != null) {
			// isFirst is true only when the record's rank equals 1.
			onResponse(request, head, body.getName(), (T) response, body.getRank() == 1, body.getEnd());
		}
		else {
			Logger.error("转换content时失败");
			onFailure(request, ErrorCode.PARSE_ERROR);
		}
	}

	/**
	 * @param request 请求包
	 * @param head 回包包头
	 * @param name 结果描述
	 * @param body 回包包体
	 * @param isFirst rank是否为1
	 * @param end 结束标识
	 */
	public abstract void onResponse(Packet<?> request, Settings2 head, String name,
			T body, boolean isFirst, int end);

}
