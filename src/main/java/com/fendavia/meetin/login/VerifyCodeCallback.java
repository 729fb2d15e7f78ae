/*
 * Network callback for one code check that remembers the phone, area code and code it was sent
 * for, so the edit item can match it later. Success and final failure are both posted to the owner
 * view as tasks, so their handling runs on the UI thread. Parsing is delegated to PacketBuilder.
 */
package com.fendavia.meetin.login;

import app.model.Settings2;
import app.model.Header;
import app.packet.PacketBuilder;
import app.socket.ErrorCode;
import app.socket.Packet;
import com.lorlerex.network.ParseResult;
import com.lorlerex.network.ResponseHandler;

class VerifyCodeCallback extends
		ResponseHandler<Header> {

	String phone = null;
	String areaCode = null;
	String code = null;
	final SignVerifyCodeEditItem owner;

	public VerifyCodeCallback(SignVerifyCodeEditItem owner, String phone,
			String areaCode, String code) {
		super(null);
		this.owner = owner;
		this.phone = phone;
		this.areaCode = areaCode;
		this.code = code;
	}

	@Override
	public void onSuccess(Packet<?> request, Settings2 config,
			Header response) {
		this.owner.post(new VerifyResultTask(this, response));
	}

	@Override
	public void onFinalFailure(Packet<?> request, ErrorCode errorCode) {
		this.owner.post(new VerifyFailureTask(this));
	}

	@Override
	public ParseResult<Header> parseMessage(Packet<?> request) {
		return PacketBuilder.parseVerifyCodeCheckResponse(request);
	}
}
