/*
 * Process-wide singleton for contacts and matches. It registers push handlers, sends like, friend,
 * block, report, profile and contact-upload packets, and processes friend-list responses. A
 * response stores contacts, profiles, groups and conversations, then notifies listeners through
 * runnables posted to the main thread. The listener list, requestHandle and syncInfo are
 * package-visible and shared with those runnables and with ContactSyncRunnable. execute must run
 * before any push is routed to onResult.
 */
package com.fendavia.meetin.contact;

import app.model.Bundle2;
import app.model.Item2;
import app.model.RecordList;
import app.model.Settings2;
import app.model.Stats;
import app.model.StatsList;
import app.model.UserInfo;
import app.base.LoadCallback;
import app.base.ModuleTask;
import app.base.UserChangeListener;
import app.dao.ConversationManager;
import app.dao.GroupManager;
import app.dao.UserProfileHelper;
import app.packet.PacketBuilder;
import app.packet.PacketType;
import app.resources.ErrorReporter;
import app.socket.ErrorCode;
import app.socket.Packet;
import app.stats.TimerRegistry;
import app.storage.UserSettings;
import com.lorlerex.network.MessagePacket;
import com.lorlerex.network.NetworkManager;
import com.lorlerex.network.RequestCallback;
import com.fendavia.meetin.db.generated.CachedItem;
import com.fendavia.meetin.db.generated.Contact;
import com.fendavia.meetin.db.generated.Recommend;
import com.fendavia.meetin.main.BadgeManager;
import com.fendavia.meetin.main.MainActivityManager;
import com.fendavia.meetin.notification.NotificationHelper;
import user.UserManager;
import user.UserSwitchListener;
import app.util2.ActionCallback;
import app.util2.Logger;
import app.util2.RunnableManager;
import app.util2.WeakHandler;

import java.util.ArrayList;
import java.util.List;

public class ContactManager implements ModuleTask, UserChangeListener,
		RequestCallback, UserSwitchListener {

	/**
	 * volatile together with the double check in getInstance ensures only one instance is created
	 * and other threads see it fully constructed.
	 */
	private static volatile ContactManager instance = null;

	/**
	 * Read directly by the notify runnables. addListener skips duplicates, so a listener added
	 * twice is called once.
	 */
	final ArrayList<ContactListener> listeners = new ArrayList<ContactListener>();

	/**
	 * Handle of the latest contact-upload packet; shutdown finishes it.
	 */
	MessagePacket requestHandle = null;

	/**
	 * Contact records read while no uin was set; startSync uploads them later.
	 */
	RecordList syncInfo = null;

	public static ContactManager getInstance() {
		if (instance == null)
			synchronized (ContactManager.class) {
				if (instance == null) {
					instance = new ContactManager();
				}
			}
		return instance;
	}

	private ContactManager() {

	}

	@Override
	public void execute(LoadCallback callback) {
		UserManager.getInstance().addListener(this);
		// Pushes of types 17, 68 and 70 all arrive in onResult, which acts on 17 and 70 only.
		NetworkManager.getInstance().registerPushHandler(17, this);
		NetworkManager.getInstance().registerPushHandler(68, this);
		NetworkManager.getInstance().registerPushHandler(70, this);
		callback.onSuccess();
	}

	@Override
	public void shutdown() {
		listeners.clear();

		if (requestHandle != null) {
			NetworkManager.getInstance().finishRequest(requestHandle);
		}

		UserManager.getInstance().removeListener(this);
	}

	@Override
	public void onUserSwitch(String uin, UserInfo info) {
	}

	@Override
	public void onUserLogout() {
	}

	public void addListener(ContactListener listener) {
		if (!listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public void removeListener(ContactListener listener) {
		listeners.remove(listener);
	}

	public void requestFriendList() {
		// Timer 10502 is started here. FriendListSyncCallback reads its elapsed time on a response
		// and removes it on failure.
		TimerRegistry.getInstance().recordStart(10502, false);
		NetworkManager.getInstance().addSyncResponse(
				PacketType.TYPE_FRILIST.ordinal(),
				new FriendListSyncCallback(this, new StatsList()));
	}

	public void updateRelation(Recommend recommend, int position,
			ContactChangeListener listener, boolean logResult) {

		// An already-liked user gets onItemAdded at once and no packet is sent; otherwise
		// ContactLikeCallback reports the outcome later.
		if (isLiked(recommend.getUserUin())) {
			if (listener != null) {
				listener.onItemAdded(recommend, position);
			}
		} else {
			NetworkManager.getInstance().addSync(
					new FriendListRequest(this, recommend.getRelatedId(),
							recommend.getUserUin(), position,
							new ContactLikeCallback(this, new StatsList(),
									recommend, listener, position, logResult)));
		}
	}

	public void sendFriendRequest(long relatedId, String uin,
			CachedItem pendingInfo) {
		NetworkManager.getInstance().addSync(
				new FriendListRequest2(this, relatedId, uin, pendingInfo,
						new ContactRequestCallback(this, new StatsList())));
	}

	public void sendBlockRequest(String uin, CachedItem pendingInfo) {
		MessagePacket packet = PacketBuilder.buildBlockListPacket(uin,
				new ContactNetworkCallback(this), pendingInfo);
		// The packet builder can return null, in which case nothing is sent and no callback fires.
		if (packet != null)
			NetworkManager.getInstance().sendPacket(packet);
	}

	public void onFriendListResponse(Packet<?> packet, Settings2 settings,
			Item2 info, StatsList result, boolean refreshRequired) {
		ErrorReporter.getInstance().report(result);

		boolean isEntryExist = (result != null)
				&& (!result.getEntries().isEmpty());

		// The sync config is saved when the result is empty, or when both saveContacts and
		// syncProfiles return true. Because of short-circuiting, a failed saveContacts skips
		// syncProfiles and leaves the old config in place.
		if ((!isEntryExist)
				|| (app.dao.ContactManager.getInstance().saveContacts(
						result.getEntries()) && UserProfileHelper.getInstance()
						.syncProfiles(result.getEntries()))) {
			UserSettings.getInstance().setConfig(settings.getHeader(), info);
		}
		// The server can ask for more, which starts another pull that comes back through this
		// method again.
		if (refreshRequired) {
			Logger.log("服务器喊我继续拉的");
			requestFriendList();
		}
		if (isEntryExist) {
			// insertGroups returns the new matches. Each match is saved as a conversation,
			// notified to listeners and shown as a notification. While shouldShowMatchRate is
			// false, the match-times counter grows by the match count: 5 plus 2 matches gives 7.
			List<Stats> matches = GroupManager.getInstance().insertGroups(
					result.getEntries());
			if ((null != matches) && (!matches.isEmpty())) {
				ConversationManager.getInstance().saveMessageConversations(
						matches);
				if (!UserSettings.getInstance().shouldShowMatchRate()) {
					UserSettings.getInstance().setMatchTimes(
							UserSettings.getInstance().getMatchTimes()
									+ matches.size());
				}
				for (Stats stats : matches) {
					String newUin = UserManager.uinToString(stats.getRange()
							.getUin());
					Logger.log("new match:" + newUin);
					notifyMatchUpdated(newUin, stats.getCounters());
					NotificationHelper.getInstance().showMatch(
							MainActivityManager.getInstance().getContext(),
							newUin, stats.getCounters());
				}
				// The badge refresh and the removal pass run once per response, after the loop,
				// and only when there was at least one new match.
				BadgeManager.getInstance().refreshCount(3);
				WeakHandler.postToMain(new MatchNotifyRunnable(this, result));
			}
		}
	}

	public void onFriendListSyncFailed(Packet<?> packet, ErrorCode errorCode) {
		Logger.log("同步好友列表失败:" + errorCode);
	}

	/**
	 * The packet is returned so the caller can finish it later; it is null if building failed, and
	 * then nothing is sent.
	 */
	public MessagePacket requestProfile(String uin, ContactResultListener listener) {
		MessagePacket packet = PacketBuilder.buildProfilePacket(
				new ContactListCallback(this, uin, listener), uin, null);
		if (packet != null) {
			NetworkManager.getInstance().sendPacket(packet);
		}
		return packet;
	}

	@Override
	public void onResult(int packetType, Packet<?> res) {
		// Push 17 starts a friend-list pull and push 70 sets settings flag 4; other types are
		// ignored.
		if (packetType == 17) {
			requestFriendList();
		} else if (packetType == 70) {
			UserSettings.getInstance().setFlag(4);
		}
	}

	public void updateFavorite(String uin, String summary, String code, int type,
			int count, String message, CachedItem item) {
		MessagePacket packet = PacketBuilder.buildReportMessagePacket(uin,
				summary, code, type, count, message, item,
				new ContactActionCallback(this));
		if (packet != null)
			NetworkManager.getInstance().sendPacket(packet);
	}

	@Override
	public void onSessionRefresh() {

	}

	public boolean isLiked(String uin) {
		Integer relation = app.dao.ContactManager.getInstance().getContactType(uin);
		// Liked means the stored contact type equals 10; an unknown uin has a null type and counts
		// as not liked.
		return (relation != null) && (relation.equals(10));
	}

	public void uploadContacts(CachedItem item, ActionCallback callback) {
		// Reading the device contacts happens in ContactSyncRunnable on RunnableManager, not on
		// the caller's thread.
		RunnableManager.getInstance().post(
				new ContactSyncRunnable(this, callback, item));
	}

	public void startSync() {
		// Only records saved while no uin was set are uploaded; with none saved, this does
		// nothing.
		if (syncInfo != null) {
			requestHandle = PacketBuilder.buildUploadRecordPacket(syncInfo,
					null, new ContactUploadCallback(this, null));
			if (requestHandle != null) {
				NetworkManager.getInstance().sendPacket(requestHandle);
			}
		}
	}

	public List<Contact> getContacts() {
		return app.dao.ContactManager.getInstance().listVisibleContacts();
	}

	private void notifyMatchUpdated(String uin, Bundle2 counters) {
		// Listeners are called from a runnable posted through WeakHandler.postToMain rather than
		// directly from this method.
		WeakHandler.postToMain(new ContactErrorNotifyRunnable(this, uin,
				counters));
	}
}
