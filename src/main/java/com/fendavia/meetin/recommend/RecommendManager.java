/*
 * Process-wide singleton that coordinates recommendation cards. It loads pages from the server one
 * request at a time, reads and deletes stored cards through RecommendHelper, and submits like
 * (type 1) and pass (type 2) decisions through ContactManager. execute registers it as a user
 * listener, as the push handler for id 16 and as a contact listener. shutdown clears the card
 * listeners and removes the user and contact registrations. Card listeners get a null uin on the
 * push and the uin when a match is removed.
 */
package com.fendavia.meetin.recommend;

import com.lorlerex.network.MessagePacket;
import com.lorlerex.network.NetworkManager;
import com.lorlerex.network.RequestCallback;
import com.fendavia.meetin.contact.ContactChangeListener;
import com.fendavia.meetin.contact.ContactListener;
import com.fendavia.meetin.contact.ContactManager;
import com.fendavia.meetin.db.generated.Recommend;

import app.base.LoadCallback;
import app.base.ModuleTask;
import app.base.UserChangeListener;
import app.dao.RecommendHelper;
import app.model.Bundle2;
import app.model.UserInfo;
import app.packet.PacketBuilder;
import app.socket.NetworkUtil;
import app.socket.Packet;
import app.util2.Logger;
import app.util2.WeakHandler;
import user.UserManager;
import user.UserSwitchListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 推荐人管理
 * 
 */
public class RecommendManager implements RequestCallback, ContactListener, ModuleTask, UserChangeListener, UserSwitchListener {
	/**
	 * volatile so that the double-checked lock in getInstance shows other threads a fully built
	 * instance.
	 */
	private static volatile RecommendManager instance = null;
	/**
	 * Holds no duplicates, because addListener skips a listener that is already present.
	 */
	private final ArrayList<RecommendCardListener> listeners = new ArrayList<RecommendCardListener>();
	/**
	 * 当前拉取推荐人列表的请求，异步加载，同一时间只允许一个请求。
	 */
	MessagePacket pendingRequest = null;

	private RecommendManager() {
		// protect
	}

	/**
	 * 获取单例实例
	 * 
	 * @return RecommendManager
	 */
	public static RecommendManager getInstance() {
		if (instance == null) {
			synchronized (RecommendManager.class) {
				if (instance == null) {
					instance = new RecommendManager();
				}
			}
		}
		return instance;
	}

	@Override
	public void execute(LoadCallback callback) {
		UserManager.getInstance().addListener(this);
		NetworkManager.getInstance().registerPushHandler(16, this);
		ContactManager.getInstance().addListener(this);
		// Reports success at once; nothing here waits for network work.
		callback.onSuccess();
	}

	@Override
	public void shutdown() {
		listeners.clear();
		UserManager.getInstance().removeListener(this);
		ContactManager.getInstance().removeListener(this);
	}

	@Override
	public void onResult(int handlerId, Packet<?> sender) {
		// push 16：推荐有更新，在主线程报告，由页面向服务器重新拉取。
		WeakHandler.postToMain(new Runnable() {
			@Override
			public void run() {
				for (RecommendCardListener listener : listeners) {
					listener.onCardUpdated(null);
				}
			}
		});
	}

	@Override
	public void onUserSwitch(String account, UserInfo currentUser) {

	}

	@Override
	public void onUserLogout() {

	}

	@Override
	public void onSessionRefresh() {

	}

	public long getCardCount(long meetingId) {
		long dbCount = RecommendHelper.getInstance().countPending(meetingId);
		Logger.a("meetingId:" + meetingId + " dbCount:" + dbCount);
		return dbCount;
	}

	/**
	 * 去服务器拉取最新的推荐人列表，异步回调listener。
	 * 
	 * @param meetingId
	 * @param listener
	 */
	public void loadRecommend(long meetingId, RecommendLoadListener listener) {
		if (pendingRequest != null) {// 不允许重复的加载。
			NetworkManager.getInstance().finishRequest(pendingRequest);
		}

		// Each request is built from the lowest stored sort value for the meeting. The callback
		// keeps meetingId and listener so that a follow-up page reuses them.
		int sort = RecommendHelper.getInstance().getLowestSort(meetingId);
		pendingRequest = PacketBuilder.buildGetPagesPacket(10002, String.valueOf(meetingId), sort, new CardsRequestCallback(this, meetingId, listener));
		// If the builder returns null, nothing is sent and pendingRequest stays null.
		if (pendingRequest != null) {
			NetworkManager.getInstance().sendPacket(pendingRequest);
		}
	}

	/**
	 * 从本地缓存中拿到名片列表。
	 * 
	 * @param meetingId
	 * @return List<Recommend> 推荐人列表
	 */
	public List<Recommend> getCards(long meetingId) {
		// Only cards still in STATUS_NONE are returned, so liked or passed cards leave the stack.
		return RecommendHelper.getInstance().listByStatus(meetingId, RecommendStatus.STATUS_NONE);
	}

	/**
	 * 从缓存中获取某一个名片。
	 * 
	 * @param meetingId
	 * @param uin
	 */
	public Recommend getCard(long meetingId, String uin) {
		return RecommendHelper.getInstance().findRecommend(meetingId, uin);
	}

	public void addListener(RecommendCardListener listener) {
		if (!listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public void removeListener(RecommendCardListener listener) {
		listeners.remove(listener);
	}

	/**
	 * 将对方标记为“喜欢”的请求，过程中更新本地数据库，提交给服务器。
	 * 
	 * @param contact
	 * @param listener
	 */
	public void likeCard(Recommend contact, ContactChangeListener listener) {
		// The status is written locally before submitting, so uploadPending finds the card among
		// STATUS_LIKING cards and can submit it again.
		RecommendHelper.getInstance().updateStatus(contact, RecommendStatus.STATUS_LIKING);
		submitCard(contact, 1, listener);
	}

	/**
	 * 将对方标记为“不喜欢”的请求，过程中更新本地数据库，提交给服务器。
	 * 
	 * @param contact
	 * @param listener
	 */
	public void passCard(Recommend contact, ContactChangeListener listener) {
		RecommendHelper.getInstance().updateStatus(contact, RecommendStatus.STATUS_PASSING);
		submitCard(contact, 2, listener);
	}

	/**
	 * 扫描本地数据库中的名片，上传到服务器。包括标记为“喜欢”和“不喜欢”的名片。
	 */
	public void uploadPending() {
		// Without a network nothing is read, and pending cards keep their LIKING or PASSING status
		// for a later call.
		if (!NetworkUtil.isNetworkAvailable()) {
			return;
		}

		Logger.a("");
		// 上传喜欢的名片
		pushStatus(RecommendStatus.STATUS_LIKING, 1);
		// 上传不喜欢的名片
		pushStatus(RecommendStatus.STATUS_PASSING, 2);
	}

	private void pushStatus(RecommendStatus status, int type) {
		// Each stored card with this status is submitted again with the default
		// RecommendLikeCallback.
		List<Recommend> cards = RecommendHelper.getInstance().listByStatus(0l, status);
		if (cards != null) {
			for (Recommend card : cards) {
				submitCard(card, type, null);
			}
		}
	}

	/**
	 * 将对方标记为"喜欢"或"不喜欢"的请求，提交给服务器。
	 * 
	 * @param contact
	 * @param type
	 *            1-喜欢 2-不喜欢
	 * @param listener
	 *            回调
	 */
	private void submitCard(Recommend contact, int type, ContactChangeListener listener) {
		// A null listener falls back to RecommendLikeCallback, which deletes the card once
		// ContactManager reports it added.
		ContactManager.getInstance().updateRelation(contact, type, (listener == null ? new RecommendLikeCallback(this) : listener), false);
	}

	@Override
	public void onMatchUpdated(String uin, Bundle2 counters) {
	}

	@Override
	public void onMatchRemoved(String uin, Bundle2 counters) {
		// 报告卡片更新。
		for (RecommendCardListener listener : listeners) {
			listener.onCardUpdated(uin);
		}
	}

	public void resetStatus(long meetingId) {
		// Deletes only the STATUS_NONE cards of the meeting; LIKING and PASSING cards stay for
		// uploadPending.
		RecommendHelper.getInstance().deleteByMeeting(meetingId, RecommendStatus.STATUS_NONE);
	}
}
