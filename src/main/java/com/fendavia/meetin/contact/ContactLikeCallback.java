/*
 * Sync response handler for the like packet sent by ContactManager.updateRelation. On a response
 * it reports the recommend, marks the request done in SyncQueue, and hands the result to the
 * manager. It then tells the optional ContactChangeListener the item was added. On final failure
 * it marks the request failed, tells the listener the item was removed, and lets the manager log
 * the failure. logResult adds an error-log entry with the related id, both uins and, on failure,
 * the error code.
 */
package com.fendavia.meetin.contact;

import app.model.Item2;
import app.model.Settings2;
import app.model.StatsList;
import app.packet2.SyncResponseHandler;
import app.socket.ErrorCode;
import app.socket.Packet;
import app.resources.ErrorReporter;
import app.stats.StatsReporter;
import app.storage.SyncQueue;
import com.fendavia.meetin.db.generated.Recommend;
import user.UserManager;

class ContactLikeCallback extends SyncResponseHandler<StatsList> {
	final ContactManager manager;
	final Recommend recommend;
	final ContactChangeListener listener;
	final int position;
	final boolean logResult;

	ContactLikeCallback(ContactManager manager, StatsList template,
			Recommend recommend, ContactChangeListener listener, int position,
			boolean logResult) {
		super(template);
		this.manager = manager;
		this.recommend = recommend;
		this.listener = listener;
		this.position = position;
		this.logResult = logResult;
	}

	@Override
	public void onResponse(Packet<?> request, Settings2 config, Item2 pendingInfo,
			StatsList result, boolean refreshRequired,
			int syncActiveCount) {
		ErrorReporter.getInstance().report(recommend);
		SyncQueue.getInstance().removePending(request, true);
		// The manager processes the result first, so onItemAdded runs after contacts, groups and
		// match notifications have been handled for this response.
		this.manager.onFriendListResponse(request, config, pendingInfo, result,
				refreshRequired);
		if (listener != null) {
			listener.onItemAdded(recommend, position);
		}
		if (logResult) {
			StatsReporter.logError(
					"ContactManager",
					"like succeed."
							+ " meeting:"
							+ recommend.getRelatedId()
							+ " uin:"
							+ recommend.getUserUin()
							+ " myuin:"
							+ UserManager.getInstance().getUin(),
					"EXCEPTION_CONTACT");
		}
	}

	@Override
	public void onFinalFailure(Packet<?> request, ErrorCode errorCode) {
		SyncQueue.getInstance().removePending(request, false);
		// The listener receives the same recommend and position it was registered with, on success
		// and on failure alike.
		if (listener != null) {
			listener.onItemRemoved(this.recommend, this.position);
		}
		this.manager.onFriendListSyncFailed(request, errorCode);
		if (logResult) {
			StatsReporter
					.logError(
							"ContactManager",
							"like failed."
									+ " meeting:" + recommend.getRelatedId()
									+ " uin:" + recommend.getUserUin()
									+ " myuin:"
									+ UserManager.getInstance().getUin()
									+ " errorCode:" + errorCode,
							"EXCEPTION_CONTACT");
		}
	}
}
