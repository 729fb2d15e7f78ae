/*
 * Feeds the card stack for one meeting. fetchItems reloads the stored cards from RecommendManager
 * and puts up to two guide cards in front while the like or pass tutorial has not succeeded.
 * Positions below guideCount are guide views, and later positions map to items at position minus
 * guideCount. setMeeting must be called before fetchItems or refreshCard, which read
 * meeting.getId(). The adapter registers with RecommendManager when it is built and unregisters in
 * onDataChanged.
 */
package com.fendavia.meetin.recommend;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.fendavia.meetin.R;
import com.fendavia.meetin.db.generated.Meeting;
import com.fendavia.meetin.db.generated.Recommend;
import com.fendavia.meetin.ui.card.BaseCardAdapter;

import app.storage.UserSettings;
import app.util2.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * 会议推荐人的数据适配器
 *
 */
public class RecommendCardAdapter extends BaseCardAdapter<Recommend> implements RecommendCardListener {
	private Meeting meeting;
	private RecommendCardView cardView;
	/**
	 * Number of guide cards in front of the data cards: 0, 1 or 2, recomputed on each fetchItems.
	 */
	private int guideCount = 0;

	public RecommendCardAdapter(Context context) {
		super(context);
		RecommendManager.getInstance().addListener(this);
	}

	public void setMeeting(Meeting meeting) {
		this.meeting = meeting;
	}

	@Override
	public void fetchItems() {
		Logger.a("");
		if (items == null) {
			items = new ArrayList<Recommend>();
		} else {
			items.clear();
		}

		guideCount = 0;
		List<Recommend> cards = RecommendManager.getInstance().getCards(meeting.getId());
		if (cards != null && !cards.isEmpty()) {
			items.addAll(cards);
		}

		if (!UserSettings.getInstance().isLikeSuccess()) {
			guideCount++;
		}
		if (!UserSettings.getInstance().isPassSuccess()) {
			guideCount++;
		}
		Logger.a("got " + getCount() + " new cards");
	}

	@Override
	public int getCount() {
		// Example: 5 stored cards with neither tutorial done gives 7 positions.
		return items.size() + guideCount;
	}

	public Recommend getCard(int position) {
		// With guideCount 2, position 2 reads items[0], and positions 0 and 1 return null.
		int dataIndex = position - guideCount;
		return dataIndex < 0 ? null : (Recommend) items.get(dataIndex);
	}

	@Override
	public Recommend getItem(int position) {
		return getCard(position);
	}

	@Override
	public View getView(int position, View contentView, ViewGroup parent) {
		View itemView = null;
		if (position < guideCount) {
			// With a single guide it is always the up guide. With two guides, position 0 gets the
			// other mode and position 1 the up guide.
			boolean isUpGuide = guideCount == 1 || position == 1;
			RecommendSlideGuideCardViewItem guideCardView = (RecommendSlideGuideCardViewItem) View.inflate(parent.getContext(), R.layout.recommend_slide_guide_card_item, null);
			itemView = guideCardView;
			guideCardView.setMode(isUpGuide);
		} else {
			RecommendCardViewItem cardView = null;
			// Only a recycled card view is reused. Guide views ignore contentView and are inflated
			// fresh each time.
			if (contentView instanceof RecommendCardViewItem) {
				cardView = (RecommendCardViewItem) contentView;
			} else {
				cardView = (RecommendCardViewItem) View.inflate(parent.getContext(), R.layout.recommend_card_item, null);
			}
			cardView.bindRecommend(getCard(position));
			itemView = cardView;
		}

		Logger.a("getView: " + itemView);
		return itemView;
	}

	protected int indexOfCard(String uin) {
		if (items == null || TextUtils.isEmpty(uin)) {
			return -1;
		}

		for (Recommend card : items) {
			if (uin.equals(card.getUserUin())) {
				// Returns an adapter position that includes the guide offset, so callers can check
				// it against getCount and pass it to the card view.
				return items.indexOf(card) + guideCount;
			}
		}
		return -1;
	}

	/**
	 * 刷新某一个名片再界面上的显示
	 * 
	 * @param uin
	 */
	public void refreshCard(String uin) {
		int index = indexOfCard(uin);
		// index is -1 when the uin is unknown or empty, so such updates are ignored, as are
		// updates made before setCardView.
		if (cardView != null && items != null && index >= 0 && index < getCount()) {
			// The card is read again from the database so that both the list and the view show the
			// stored values.
			Recommend card = RecommendManager.getInstance().getCard(meeting.getId(), uin);
			if (card != null) {
				// The adapter position is shifted back by guideCount to get the data index.
				items.set(index - guideCount, card);
				cardView.refreshCard(index, card);
			}
		}
	}

	public void setCardView(RecommendCardView cardView) {
		this.cardView = cardView;
	}

	/**
	 * 报告卡片数据已更新的回调，将更新数据库中的数据，并通知页面更新数据。
	 * 
	 * @param uin
	 *            更新卡片的uin，${null}时(push 16)由页面向服务器重新拉取，回包存库后页面再整体刷新。
	 */
	@Override
	public void onCardUpdated(String uin) {
		// A null or empty uin (push 16) is the page's: nothing is stored yet, so the list is not reloaded here.
		if (!TextUtils.isEmpty(uin)) {
			refreshCard(uin);
		}
	}

	@Override
	public void onDataChanged() {
		// Unregistering here means a later onCardUpdated no longer reaches this adapter.
		RecommendManager.getInstance().removeListener(this);
		super.onDataChanged();
	}
}
