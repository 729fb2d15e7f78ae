/*
 * Builds the settings page in one of two modes chosen by the BUNDLE_KEY_SETTING_MODE argument: the
 * main item list or, for mode 8, the notification settings view. Taps on the main list go to
 * onItemClick, which opens a chat, a page or a dialog according to the item id. The request and
 * dialog fields are shared with LogoutCallback, SettingCancelListener and SettingDismissListener:
 * checkVersion fills both, and those classes dismiss the dialog and clear the fields as the check
 * ends. Hiding the page dismisses any dialog and, in mode 8, saves the notification settings.
 */
package com.fendavia.meetin.setting;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;

import com.lorlerex.network.MessagePacket;
import com.lorlerex.network.NetworkManager;
import com.lorlerex.settings.PublicSettings;
import com.fendavia.meetin.R;
import com.fendavia.meetin.chat.ChatWindow;
import com.fendavia.meetin.main.window.BasePage;
import com.fendavia.meetin.main.window.NotificationNavigator;
import com.fendavia.meetin.main.window.PageException;
import com.fendavia.meetin.main.window.PageParam;
import com.fendavia.meetin.profile.ProfileManager;
import com.fendavia.meetin.utils.DialogHelper;

import java.util.HashMap;

import app.base.ResourceHelper;
import app.model.LinkList;
import app.model.Profile2;
import app.packet.PacketBuilder;
import app.util2.IntentUtils;
import app.util2.ViewUtils;

public class SettingWindow extends BasePage implements OnSettingItemClickListener{

	/**
	 * Holds -1 for the main list or 8 for notification settings; it is set once in the constructor
	 * and read again in onHide.
	 */
	private int settingMode;
	/**
	 * Holds the in-flight version-check packet; while it is non-null, checkVersion will not start
	 * a second check.
	 */
	MessagePacket request = null;
	private MessagePacket feedbackRequest = null;
	/**
	 * Holds the dialog now shown; each show method replaces it and SettingDismissListener sets it
	 * to null.
	 */
	Dialog dialog = null;
	
	private void showFeedback(){
		if (feedbackRequest != null) {
			return;
		}

		dialog = DialogHelper.showLogoutDialog(getContext());

	}
	
	private void showNetworkDialog() {
		dialog = DialogHelper.showDeleteAccountDialog(getContext(), new NetworkErrorListener(SettingWindow.this));
	}
	
	void showLatestVersionDialog() {
		dialog = DialogHelper.buildOkDialog(getContext(), R.string.setting_is_new_version_title, -1, null);
		dialog.show();
	}
	
	void showUpdateDialog(String version, String log, String url) {
		dialog = DialogHelper.showUpdateDialog(
						(Activity) getContext(),
						version, 
						log, 
						url);
		dialog.show();
	}
	
	private void checkVersion() {

		// Returns while a check is pending, so repeated taps on the version item send only one
		// packet.
		if (request != null) {
			return;
		}

		// Both listeners are attached before show, so a cancel ends the request and any close
		// clears the dialog field.
		dialog = DialogHelper.createCancelableDialog(getContext(), -1, new SettingCancelListener(this));
		dialog.setOnDismissListener(new SettingDismissListener(this));
		request = PacketBuilder.buildUpdateCheckPacket(new LogoutCallback(SettingWindow.this, new Profile2()));
		// The builder can return null; then nothing is sent and request stays null, so a later tap
		// can build it again.
		if (request != null) {
			NetworkManager.getInstance().sendPacket(request);
		}
		dialog.show();
	}
	

	@Override
	public void initView() {
		setGestureMode((byte) 1);
	}
	
	/**
	 * Builds the main list in this order: spacer, notification, feedback, license, FAQ, version,
	 * spacer, logout, delete account. The last argument of createWithId is the id that
	 * onSettingItemClick switches on (8, 0, 5, 7, 1, 2, 3).
	 */
	private void h(){
		SettingView view = new SettingView(getContext());

		view.addItem(new SettingItemView(getContext(), SettingItem.createSpacer()), null);

		view.addItem(new SettingItemView(getContext(), SettingItem.createWithId(ResourceHelper.getString(R.string.setting_notification), 0, 8)), this);
		view.addItem(new SettingItemView(getContext(), SettingItem.createWithId(ResourceHelper.getString(R.string.setting_feedback), 0, 0)), this);
		view.addItem(new SettingItemView(getContext(), SettingItem.createWithId(ResourceHelper.getString(R.string.setting_license), 0, 5)), this);
		view.addItem(new SettingItemView(getContext(), SettingItem.createWithId(ResourceHelper.getString(R.string.setting_faq), 0, 7)), this);
		String versionMsg = String.valueOf(ResourceHelper.getFormattedString(R.string.setting_version, PublicSettings.versionName, PublicSettings.versionSuffix));
		view.addItem(new SettingItemView(getContext(), SettingItem.createWithId(versionMsg, 0, 1)), this);		


		view.addItem(new SettingItemView(getContext(), SettingItem.createSpacer()), null);
		SettingItem logout = SettingItem.createWithId(ResourceHelper.getString(R.string.setting_logout), 8, 2);
		logout.textColor = SettingItem.RED_TEXT_COLOR;
		logout.gravity = Gravity.CENTER;
		logout.leftMargin = 0;
		view.addItem(new SettingItemView(getContext(), logout), this);
		view.addItem(new SettingItemView(getContext(), SettingItem.createWithId(ResourceHelper.getString(R.string.setting_delete_account), 8, 3)), this);
		pageConfig = PageParam.create(view, 2, ResourceHelper.getString(R.string.setting_main_title), 0, true);
	}

	public SettingWindow(HashMap<String, Object> args) throws PageException {
		// A missing args map or key means -1; a value that is not an Integer fails the cast.
		if (args != null && args.get("BUNDLE_KEY_SETTING_MODE") != null) {
			settingMode = (Integer) args.get("BUNDLE_KEY_SETTING_MODE");
		} else {
			settingMode = -1;
		}
		
		// Example: 8 sets pageType 37 and builds the notification view through d(); -1 sets
		// pageType 36 and builds the main list through h(); any other value, such as 3, throws
		// PageException.
		switch (settingMode) {
		case 8:
			pageId.pageType = 37;
			d();
			break;
		case -1:
			pageId.pageType = 36;
			h();
			break;
		default:
			throw new PageException("BUNDLE_KEY_SETTING_MODE invalid:" + settingMode);
		}

	}
	
	/**
	 * Stores SettingNotificationView as pageConfig.view, which onHide later casts back to read the
	 * chosen notifications.
	 */
	private void d() {
		pageConfig = PageParam.create(new SettingNotificationView(getContext()), 2, ResourceHelper.getString(R.string.setting_notification), 0, true);
	}

	@Override
	public void onItemClick(SettingItemView view) {
		// The view's tag must be a SettingItem; its id selects the action below.
		SettingItem item = (SettingItem) view.getTag();
		int id = item.id;
		switch (id) {
		case 0:
			ChatWindow.openChat("100000");
			break;
		case 1:
			checkVersion();
			break;
		case 2:
			showFeedback();
			break;
		case 3:
			showNetworkDialog();
			break;
		case 5:
			// Page type 38 takes a title and a URL string; the license and FAQ items differ only
			// in those two values.
			NotificationNavigator.createPage(38, "BUNDLE_KEY_TITLE", ResourceHelper.getString(R.string.setting_license), "BUNDLE_KEY_URL", ResourceHelper.getString(R.string.setting_url_license));
			break;
		case 7:
			NotificationNavigator.createPage(38, "BUNDLE_KEY_TITLE", ResourceHelper.getString(R.string.setting_faq), "BUNDLE_KEY_URL", ResourceHelper.getString(R.string.setting_url_faq));
			break;
		case 8:
			// Uses page type 37 with mode 8, the pair the constructor maps to the notification
			// view.
			NotificationNavigator.createPage(37, "BUNDLE_KEY_SETTING_MODE", Integer.valueOf(8));
			break;
		case 13:
			IntentUtils.shareText((Activity) (SettingWindow.this.getContext()), ResourceHelper.getString(R.string.setting_invite_friends_msg));
			break;
		case 14:
			ViewUtils.openAppStore((Activity) (SettingWindow.this.getContext()));
			break;
		default:
			break;
		}
	}
	
	private void dismissDialog() {
		if (dialog != null) {
			dialog.dismiss();
		}
	}
	
	@Override
	public void onHide() {
		// Dismisses first so no dialog outlives the page.
		dismissDialog();
		// In notification mode pageConfig.view is the SettingNotificationView built in d(); a null
		// LinkList means there is nothing to save.
		if (settingMode == 8) {
			SettingNotificationView sn = (SettingNotificationView) pageConfig.view;
			LinkList linkList = sn.getNotificationInfo();
			if (linkList != null) { 
				ProfileManager.getInstance().saveSettings(linkList, null, null);
			}
		}
		super.onHide();
	}


}
