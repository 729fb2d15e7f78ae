/*
 * Sync response handler for friend requests sent by ContactManager.sendFriendRequest. It marks the
 * request done or failed in SyncQueue.
 */
package com.fendavia.meetin.contact;

import app.model.Item2;
import app.model.Settings2;
import app.model.StatsList;
import app.packet2.SyncResponseHandler;
import app.socket.ErrorCode;
import app.socket.Packet;
import app.storage.SyncQueue;

class ContactRequestCallback extends SyncResponseHandler<StatsList> {

	final ContactManager manager;

	ContactRequestCallback(ContactManager manager, StatsList template) {
		super(template);
		this.manager = manager;
	}

	@Override
	public void onResponse(Packet<?> request, Settings2 config, Item2 pendingInfo, StatsList result, boolean refresh,
			int syncActiveCount) {
		// The returned StatsList is not handed to the manager, so no contacts, groups or matches
		// are stored from this response.
		SyncQueue.getInstance().removePending(request, true);
	}

	@Override
	public void onFinalFailure(Packet<?> request, ErrorCode errorCode) {
		SyncQueue.getInstance().removePending(request, false);
	}
}
