package com.lorlerex.network;

import app.model.Settings2;
import app.socket.ErrorCode;
import app.socket.Packet;

/**
 * 处理网络回包的抽象类，通过泛型传入需要解释的Response类型
 */
public abstract class ResponseHandler<T extends al.f_2> extends RetryPolicy
{
	/**
	 * 解释成功后，转换成的数据
	 */
	public T template = null;
	
	/** 是否跳过解析步骤 */
	public boolean skipParse = false;

	public ResponseHandler(T otpl) {
		template = otpl;
	}

	/**
	 * 处理发起请求及之后的回包
	 * @param reqPacket		发起的请求包
	 * @param resPacket		当前回包
	 */
	@Override
	public final void onResponse(Packet<?> reqPacket, Packet<?> resPacket)
	{
		if(skipParse)
		{
			// With skipParse set, onSuccess gets null head and data.
			onSuccess(reqPacket, null, null);
		}
		else
		{
			ParseResult<T> parseRes = parseMessage(resPacket);
			if (parseRes.result != PacketCode.SUCCESS)
			{
				ErrorCode localErr = ErrorCode.PARSE_ERROR;
				if (parseRes.result == PacketCode.HEAD_ERROR_CODE)
				{
					Settings2 rspHead = PacketHelper.getHead(resPacket);
					int respCode = rspHead.getRetCode();
					localErr = NetworkManager.getInstance().handleErrorCode(rspHead, respCode);
				}
				onFailure(reqPacket, localErr);
			}
			else if (isValid(parseRes))
			{
				onSuccess(reqPacket, parseRes.head, parseRes.body);
			}
			else {
				onFailure(reqPacket, ErrorCode.PARSE_ERROR);
			}
		}
	}

	/**
	 * 回包被拒绝，完成回调
	 * @param reqPacket		要发送的请求包
	 * @param errorCode		拒绝回包的错误原因
	 */
	@Override
	public boolean onFailure(Packet<?> reqPacket, ErrorCode errorCode)
	{
		// Final failures arrive through onFinalFailure; SyncResponseHandler overrides this to free its
		// queue slot after the retry policy has run.
		return super.onFailure(reqPacket, errorCode);
	}

	@Override
	public final void onRetryDenied(Packet<?> reqPacket, ErrorCode errorCode) {
		onFinalFailure(reqPacket, errorCode);
	}

	/**
	 * 解析应答包
	 */
	public ParseResult<T> parseMessage(Packet<?> resPacket) {
		if(template == null) {
			// Without a template the body is not required, but the uin is still checked.
			return PacketHelper.parseNoBody(resPacket);
		}
		else {
			return PacketHelper.parseResponse(resPacket, this.template);
		}
	}

	/**
	 * 处理应答包，进一步判断解析结果的数据是否有效
	 */
	public boolean isValid(ParseResult<T> parseRes) {
		// Called only after a SUCCESS parse; subclasses override it to reject well-formed but
		// unusable data.
		return true;
	}

	/**
	 * 请求发送成功后处理回包结果的抽象方法
	 * @param reqPacket		发起的请求包
	 * @param rspHead		当前回包的数据包header
	 * @param rspData		当前回包中剥离到的数据实体
	 */
	public abstract void onSuccess(Packet<?> reqPacket, Settings2 rspHead, T rspData);

	/**
	 * 无法重试时的回调，由子类进行失败结果处理
	 * @param reqPacket		要发送的请求包
	 * @param errorCode		拒绝回包的错误原因
	 */
	public abstract void onFinalFailure(Packet<?> reqPacket, ErrorCode errorCode);
}
