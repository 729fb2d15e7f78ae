/*
 * Packet callback for report packets built in ContactManager.updateFavorite. It removes the
 * request from the SyncQueue pending set, passing true on success and false on final failure.
 */
package com.fendavia.meetin.contact;

import app.model.Settings2;
import app.socket.ErrorCode;
import app.socket.Packet;
import app.storage.SyncQueue;
import com.lorlerex.network.PacketCallback;

class ContactActionCallback extends PacketCallback {
	final ContactManager manager;

	ContactActionCallback(ContactManager manager) {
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
