/*
 * Response handler for callers that need only the request and the response head. It is built with
 * a null template, and the body is never forwarded.
 */
package com.lorlerex.network;

import proto.Request2;
import app.model.Settings2;
import app.socket.Packet;

public abstract class PacketCallback extends ResponseHandler<Request2>{
	
	public PacketCallback() {
		super(null);
	}

	@Override
	public final void onSuccess(Packet<?> request, Settings2 head, Request2 body) {
		onSuccess(request, head);
	}
	
	public abstract void onSuccess(Packet<?> request, Settings2 head);
}
