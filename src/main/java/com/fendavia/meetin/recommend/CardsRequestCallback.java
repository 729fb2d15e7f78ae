/*
 * Handles the reply to one recommendation-page request that RecommendManager.loadRecommend sent. A
 * non-empty page is sorted with CardPriorityComparator, saved as recommendations and profiles, and
 * added as contacts. When the server sets more, it asks the manager for the next page with the
 * same meeting and listener. Success and failure both clear the manager's pendingRequest so a new
 * load can start, then report to the listener.
 */
package com.fendavia.meetin.recommend;

import com.lorlerex.network.ContentCallback;
import com.fendavia.meetin.db.generated.Recommend;

import app.dao.ContactManager;
import app.dao.RecommendHelper;
import app.dao.UserProfileHelper;
import app.model.Metric;
import app.model.MetricBatch;
import app.model.Settings2;
import app.socket.ErrorCode;
import app.socket.Packet;
import app.util2.Logger;

import java.util.Collections;
import java.util.List;

class CardsRequestCallback extends ContentCallback<MetricBatch> {
	final RecommendManager manager;
	private final RecommendLoadListener listener;
	private final long meetingId;

	public CardsRequestCallback(RecommendManager manager, long meetingId, RecommendLoadListener listener) {
		super(new MetricBatch());
		this.manager = manager;
		this.meetingId = meetingId;
		this.listener = listener;
	}

	@Override
	public void onResponse(Packet<?> request, Settings2 uinSettings, String version, MetricBatch retval, boolean more, int metaInfo) {
		// Cleared first so that the follow-up loadRecommend below does not call finishRequest on
		// this request, which has already completed.
		manager.pendingRequest = null;
		List<Metric> metrics = retval.getMetrics();
		List<Recommend> cards = null;
		if (metrics == null || metrics.isEmpty()) {
			Logger.a("已经玩完啦~");
		} else {
			Collections.sort(metrics, new CardPriorityComparator(manager));
			// cards stays null for an empty page, so a listener can receive null.
			cards = RecommendHelper.getInstance().saveRecommendations(metrics);
			UserProfileHelper.getInstance().saveProfileList(metrics);

			ContactManager.getInstance().addNewContacts(metrics);

			if (more) {
				Logger.a("RecommendManager", "服务器喊我继续拉的");
				// The next page is requested before this page is reported, so the listener can get
				// this page after the next request is already in flight.
				manager.loadRecommend(meetingId, listener);
			}
		}

		if (listener != null) {
			// The last page, or an empty page, is always reported, even with null cards; earlier
			// pages are reported only if they saved cards.
			if (!more || metrics == null || metrics.isEmpty() || (cards != null && !cards.isEmpty())) {
				listener.onCardsLoaded(meetingId, cards);
			}
		}
	}

	@Override
	public void onFinalFailure(Packet<?> sender, ErrorCode code) {
		Logger.a("RecommendManager", "拉取推荐列表失败:" + code);
		manager.pendingRequest = null;
		if (listener != null) {
			listener.onCardsFailed(meetingId, code);
		}
	}
}
