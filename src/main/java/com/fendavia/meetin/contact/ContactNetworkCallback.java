/*
 * Packet callback for block-list packets sent by ContactManager.sendBlockRequest. It removes the
 * request from the SyncQueue pending set, with true on success and false on final failure.
 */
package com.fendavia.meetin.contact;

import app.model.Settings2;
import app.socket.ErrorCode;
import app.socket.Packet;
import app.storage.SyncQueue;
import com.lorlerex.network.PacketCallback;

class ContactNetworkCallback extends PacketCallback {

	final ContactManager manager;

	ContactNetworkCallback(ContactManager manager) {
		this.manager = manager;
	}

	@Override
	public void onSuccess(Packet<?> request, Settings2 config) {
		SyncQueue.getInstance().removePending(request, true);
	}

	@Override
	public void onFinalFailure(Packet<?> request, ErrorCode errorCode) {
		SyncQueue.getInstance().removePending(request, false);
	}
}
