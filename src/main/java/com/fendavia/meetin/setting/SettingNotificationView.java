/*
 * Notification settings screen: two headers, each followed by two switch rows whose starting state
 * comes from four UserSettings flags. A click copies the switch's state into the field picked by
 * the row id. Nothing is stored until getNotificationInfo runs; it writes the four fields back
 * only if any of them differs, and returns null when none does.
 */
package com.fendavia.meetin.setting;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.fendavia.meetin.R;

import app.model.LinkList;
import app.storage.UserSettings;

public class SettingNotificationView extends SettingView implements OnSettingItemClickListener {

	/**
	 * Field initializers run after the SettingView constructor and before initContainer, so the
	 * switches start from these values.
	 */
	private boolean inAppAlert = UserSettings.getInstance().isLikeGuide();
	private boolean inAppVibrate = UserSettings.getInstance().isPassGuide();
	private boolean newMessages = UserSettings.getInstance().isShownGuide();
	private boolean newMatches = UserSettings.getInstance().isSlideGuide();

	public SettingNotificationView(Context context) {
		this(context, null);
	}

	public SettingNotificationView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SettingNotificationView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initContainer();
	}

	private void initContainer() {
		// Header rows get no listener, so they keep the dark background and ignore clicks.
		addItem(new SettingItemView(getContext(), SettingItem.createHeader(getResources().getString(
				R.string.setting_in_app_notification))), null);
		addItem(new SettingItemSwitchView(getContext(), SettingItem.createWithId(getContext().getResources().getString(
				R.string.setting_in_app_alert), View.VISIBLE, 9), inAppAlert), this);
		addItem(new SettingItemSwitchView(getContext(), SettingItem.createWithId(getContext().getResources().getString(
				R.string.setting_in_app_vibrate), View.VISIBLE, 10), inAppVibrate), this);

		addItem(new SettingItemView(getContext(), SettingItem.createHeader(getResources().getString(
				R.string.setting_push_notification))), null);
		addItem(new SettingItemSwitchView(getContext(), SettingItem.createWithId(getContext().getResources().getString(
				R.string.setting_new_matches), View.VISIBLE, 11), newMatches), this);
		addItem(new SettingItemSwitchView(getContext(), SettingItem.createWithId(getContext().getResources().getString(
				R.string.setting_new_messages), View.VISIBLE, 12), newMessages), this);
	}

	@Override
	public void onItemClick(SettingItemView view) {
		// Only the switch rows get this view as their listener, so the cast holds; the tag is the
		// SettingItem bound by SettingItemView.
		SettingItemSwitchView swithView = (SettingItemSwitchView) view;
		// Ids 9 to 12 come from createWithId in initContainer; any other id is ignored.
		switch (((SettingItem) view.getTag()).id) {
		case 9:
			inAppAlert = swithView.isChecked();
			break;
		case 10:
			inAppVibrate = swithView.isChecked();
			break;
		case 11:
			newMatches = swithView.isChecked();
			break;
		case 12:
			newMessages = swithView.isChecked();
			break;
		default:
			break;
		}
	}

	public LinkList getNotificationInfo() {
		if (inAppAlert == UserSettings.getInstance().isLikeGuide()
				&& inAppVibrate == UserSettings.getInstance().isPassGuide()
				&& newMessages == UserSettings.getInstance().isShownGuide()
				&& newMatches == UserSettings.getInstance().isSlideGuide()) {
			return null;
		}
		UserSettings.getInstance().setLikeGuide(inAppAlert);
		UserSettings.getInstance().setPassGuide(inAppVibrate);
		UserSettings.getInstance().setSlideGuide(newMatches);
		UserSettings.getInstance().setShownGuide(newMessages);
		// When something changed, all four flags are written and the visitor object from
		// UserSettings is returned.
		return UserSettings.getInstance().getVisitor();
	}
}
