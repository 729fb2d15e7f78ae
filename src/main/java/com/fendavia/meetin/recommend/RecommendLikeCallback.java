/*
 * Default callback that RecommendManager uses when a submission has no listener. When
 * ContactManager reports the card as added, its stored recommendation row is deleted; removal
 * reports do nothing.
 */
package com.fendavia.meetin.recommend;

import com.fendavia.meetin.contact.ContactChangeListener;
import com.fendavia.meetin.db.generated.Recommend;

import app.dao.RecommendHelper;

class RecommendLikeCallback implements ContactChangeListener {
	final RecommendManager manager;

	RecommendLikeCallback(RecommendManager recommendManager) {
		this.manager = recommendManager;
	}

	@Override
	public void onItemAdded(Recommend card, int position) {
		RecommendHelper.getInstance().deleteRecommend(card);
	}

	@Override
	public void onItemRemoved(Recommend card, int position) {

	}

}
