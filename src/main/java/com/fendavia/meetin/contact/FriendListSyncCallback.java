/*
 * Sync response handler for the friend-list pull started by ContactManager.requestFriendList. A
 * response goes to onFriendListResponse, and then the elapsed time of timer 10502 is read. A final
 * failure is logged by the manager and the timer is removed, so a timer exists only between the
 * start and one of these outcomes.
 */
package com.fendavia.meetin.contact;

import app.model.Item2;
import app.model.Settings2;
import app.model.StatsList;
import app.packet2.SyncResponseHandler;
import app.socket.ErrorCode;
import app.socket.Packet;
import app.stats.TimerRegistry;

class FriendListSyncCallback extends SyncResponseHandler<StatsList> {

	final ContactManager manager;

	FriendListSyncCallback(ContactManager manager, StatsList stub) {
		super(stub);
		this.manager = manager;
	}

	@Override
	public void onResponse(Packet<?> request, Settings2 config, Item2 pendingInfo, StatsList res,
			boolean refresh, int recordCount) {
		this.manager.onFriendListResponse(request, config, pendingInfo, res, refresh);
		TimerRegistry.getInstance().getElapsed(10502);
	}

	@Override
	public void onFinalFailure(Packet<?> request, ErrorCode errorCode) {
		this.manager.onFriendListSyncFailed(request, errorCode);
		TimerRegistry.getInstance().removeTimer(Integer.valueOf(10502));
	}
}
