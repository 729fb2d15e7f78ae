/*
 * Drives the profile editing screen. getProfileEditView builds the view over a copy of the stored
 * profile and registers for profile changes. Each field click opens its own page or dialog,
 * prefilled with the current value, and attaches a listener for the result; notifyProfileChanged
 * then saves the whole copy behind a loading dialog. Changes made elsewhere reload the copy at
 * once when this page is on top, or wait until it is shown again. onPageHidden dismisses open
 * dialogs and cancels a pending save, and onPageDestroy unregisters and cancels an avatar upload.
 */
package com.fendavia.meetin.profile;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import app.base.BaseEngine;
import app.base.ResourceHelper;
import app.model.Record2;
import app.model.SettingsRecord;
import app.stats.StatsReporter;

import com.lorlerex.network.UploadOptions;
import com.lorlerex.network.UploadTask;
import com.lorlerex.ui.DatePickerDialog;
import com.lorlerex.ui.ProgressDialog;
import com.fendavia.meetin.R;
import com.fendavia.meetin.main.window.BasePage;
import com.fendavia.meetin.main.window.FunctionPageId;
import com.fendavia.meetin.main.window.NotificationNavigator;
import com.fendavia.meetin.main.window.PageManager;
import com.fendavia.meetin.notification.NotificationHelper;
import com.fendavia.meetin.register.RegisterInputPage;
import com.fendavia.meetin.ui.dialog.PictureDialog;
import com.fendavia.meetin.ui.titlebar.TitleBarButton;
import com.fendavia.meetin.utils.DialogHelper;

import app.util2.CancelableBase;
import app.util2.PermissionHelper;
import app.util2.WeakHandler;

import java.util.HashMap;

public class ProfileEditPresenter implements ProfileEditCallback,
		ProfileUpdateListener, ProfileBasicEditListener,
		ProfileContactEditListener {

	ProfileEditView profileEditView = null;
	final Context context;
	final PageManager host;
	/**
	 * Working copy that the click listeners edit; every reload replaces it with a fresh copy.
	 */
	Profile profile = null;
	/**
	 * Avatar URL the profile had before the latest crop, stored when the new crop is applied.
	 */
	String avatarPath = null;
	PictureDialog titleBar = null;
	private ProgressDialog loadingDialog = null;
	/**
	 * datePicker and dialog are package-visible so their dismiss listeners can set them back to
	 * null.
	 */
	DatePickerDialog datePicker = null;
	Dialog dialog = null;
	/**
	 * Only one avatar upload is tracked; starting a new one cancels the previous one.
	 */
	UploadTask request = null;
	private CancelableBase saveTask = null;
	/**
	 * Set when the profile changes while another page is on top; cleared when a reload uses it.
	 */
	private boolean pendingRefresh = false;
	private final FunctionPageId pageId;

	public ProfileEditPresenter(Context context, PageManager host,
			FunctionPageId pageId) {
		this.context = context;
		this.host = host;
		this.pageId = pageId;
	}

	/**
	 * 获取个人信息的页面
	 */
	public ProfileEditView getProfileEditView() {
		// Created lazily on the first call only; later calls return the same view without
		// re-reading the profile. The copy must exist before bindProfile, and the listener
		// registered here is removed in onPageDestroy.
		if (profileEditView == null) {
			profile = ProfileManager.getInstance().getProfileCopy();
			profileEditView = new ProfileEditView(this.context);
			profileEditView.setProfileEditViewListener(this);
			profileEditView.bindProfile(profile);

			NotificationHelper.getInstance().cancelGroup(context, 4);
			ProfileManager.getInstance().addProfileListener(this);

		}
		return profileEditView;
	}

	/**
	 * 重新加载个人信息
	 */
	public void reloadProfile(boolean refreshFromServer) {
		// true asks the manager to refresh from the server with no callback; false posts
		// ProfileReloadTask to the main thread, which needs the view to be created already.
		if (refreshFromServer) {
			ProfileManager.getInstance().refreshProfile(null);
		} else {
			WeakHandler.postToMain(new ProfileReloadTask(this));
		}
	}

	@Override
	public void onProfileChanged() {
		
		// Example: with another page pushed over this one, a change only sets pendingRefresh, and
		// the reload happens in onPageShown or in the non-crop path of onCropResult.
		if (host.isTopPage(pageId)) {
			reloadProfile(false);

		} else {
			pendingRefresh = true;
		}
	}

	/**
	 * 设置头像
	 */
	public void onCropResult(BasePage page, Bundle bundle) {
		// Results from any page not of type 8, or without a bundle, count as an ordinary return
		// and only apply a deferred refresh.
		if (bundle == null || page == null
				|| !page.getPageId().isType(8)) {
		
			if (pendingRefresh) {
				pendingRefresh = false;
				reloadProfile(false);
			}
			return;
		}

		String cropPath = bundle
				.getString("bundle_croped_photo_path");
		// An empty path leaves the avatar as it is; otherwise the old URL is kept in avatarPath,
		// the view shows the cropped file at once and the upload starts.
		if (!TextUtils.isEmpty(cropPath)) {
			avatarPath = profile.avatarUrl;
			profile.setAvatarUrl(cropPath);
			profileEditView.setAvatar(profile.avatarUrl);
			uploadAvatar(cropPath);
		}
	}

	public void onPageShown() {
		if (pendingRefresh) {
			pendingRefresh = false;
			reloadProfile(false);
		}
	}

	public void onPageHidden() {
		// datePicker and dialog are set to null by their dismiss listeners, while titleBar keeps
		// its reference after dismissal.
		if (titleBar != null) {
			titleBar.dismiss();
		}

		showLoadingDialog(false);

		if (datePicker != null) {
			datePicker.dismiss();
		}

		if (dialog != null) {
			dialog.dismiss();
		}

		// Unlike the upload request, which is cancelled on destroy, the save is cancelled as soon
		// as the page hides.
		if (saveTask != null) {
			saveTask.cancel();
		}
	}

	public void onPageDestroy() {
		ProfileManager.getInstance().removeProfileListener(this);
		if (request != null) {
			request.cancel();
		}
		request = null;
	}

	public boolean onTitleBarLeftClick(TitleBarButton button) {
		// Opens page type 36 and returns true, consuming the click.
		NotificationNavigator.createPage(36);
		return true;
	}

	/**
	 * 上传图片
	 */
	private void uploadAvatar(String path) {
		showLoadingDialog(true);
		// The running upload is cancelled before request is replaced, so only the newest crop is
		// uploaded by this presenter.
		if (request != null) {
			request.cancel();
		}

		UploadOptions options = new UploadOptions();
		options.sourcePath = path;
		options.localFileReady = true;
		request = new UploadTask(options, new UploadCallback(this));
		request.start();
	}

	@Override
	public void onSave() {
		// Asks for storage permission against the engine's activity; AvatarPickerListener receives
		// the outcome.
		PermissionHelper.requestStorage(BaseEngine.getInstance().getActivity(),
				new AvatarPickerListener(this));
	}

	@Override
	public void onCancel() {
		StatsReporter.reportClick(20022);
		// The keys must match the ones ProfileBasicEditPage reads, spelling included, and the
		// birthday value must be a Calendar for that page's cast.
		HashMap<String, Object> bundle = new HashMap<String, Object>();
		bundle.put("BUNDLE_KEY_NEME", profile.name);
		bundle.put("BUNDLE_KEY_GENDER", profile.gender);
		bundle.put("BUNDLE_KEY_BIRTHDAY", profile.getBirthday());
		bundle.put("BUNDLE_KEY_HOWMTOWN", profile.hometown);
		// The cast expects type 50 to produce a ProfileBasicEditPage, the page type that class
		// sets.
		ProfileBasicEditPage window = (ProfileBasicEditPage) NotificationNavigator
				.createPage(50, bundle);
		window.setListener(this);
	}

	@Override
	public void onAddItem() {
		StatsReporter.reportClick(20017);
		HashMap<String, Object> bundle = new HashMap<String, Object>();
		// Uses the same key set ProfileContactEditPage reads; that page sets type 44.
		bundle.put("BUNDLE_KEY_CONTACT_PHONE", profile.phone);
		bundle.put("BUNDLE_KEY_EMAIL", profile.email);
		bundle.put("BUNDLE_KEY_WECHAT", profile.wechat);
		bundle.put("BUNDLE_KEY_QQ", profile.qq);
		bundle.put("BUNDLE_KEY_OFFICE_ADDRESS", profile.officeAddress);
		ProfileContactEditPage window = (ProfileContactEditPage) NotificationNavigator
				.createPage(44, bundle);
		window.setListener(this);
	}

	@Override
	public void onRemoveItem() {

		// 个人介绍
		HashMap<String, Object> bundle = new HashMap<String, Object>();
		// The introduce text is edited on input page 43; BUNDLE_KEY_ACCEPT_RETURN_NULL is true
		// here and for hometown and the contact fields, but the name page is not given it.
		bundle.put("BUNDLE_KEY_DEFAULT_VALUE", profile.introduce);
		bundle.put("BUNDLE_KEY_ACCEPT_RETURN_NULL", true);
		bundle.put("BUNDLE_KEY_HINT",
				ResourceHelper.getString(R.string.create_card_add_describe_hint));
		RegisterInputPage inputPage = (RegisterInputPage) NotificationNavigator.createPage(
				43, bundle);
		inputPage.setListener(new IntroduceChangeListener(this));

	}

	@Override
	public void onReset() {

		((ProfileCooperationEditPage) NotificationNavigator.createPage(52, "BUNDLE_KEY_DEFAULT_SUPPLY", profile.cooperationName, "BUNDLE_KEY_DEFAULT_REQUIRES", profile.cooperationValue))
				.setListener(new LocationChangeListener(this));
	}

	@Override
	public void onTabSelected(int tabindex) {
		StatsReporter.reportClick(20018);
		// 工作经历
		Record2 record = null;
		// An index outside the list, or a null list, gives a null record. The delete flag is true
		// only for an existing record while more than one work exists: with two works, index 1
		// shows it; with one work it never shows.
		if (tabindex >= 0 && profile.works != null
				&& tabindex < profile.works.size()) {
			record = profile.works.get(tabindex);
		}

		ProfileWorkEditWindow window = (ProfileWorkEditWindow) NotificationNavigator
				.createPage(22, "BUNDLE_KEY_WORK_ITEM", record, "BUNDLE_KEY_SHOW_DELETE_BTN", (record != null && profile.works
                        .size() > 1));
		window.setListener(new EducationSaveListener(this, record));

	}

	@Override
	public void onTabReselected(int tabindex) {
		StatsReporter.reportClick(20019);
		// 教育经历
		SettingsRecord record = null;
		// Same bounds check as the work tab; a null record is passed when the index falls outside
		// educations.
		if (tabindex >= 0 && profile.educations != null
				&& tabindex < profile.educations.size()) {
			record = profile.educations.get(tabindex);
		}
		BasePage basePage = NotificationNavigator.createPage(
				23, "BUNDLE_KEY_EDU_ITEM", record);

		((ProfileEducationEditWindow) basePage)
				.setResultListener(new WorkSaveListener(this, record));

	}

	@Override
	public void onNameClick(ProfileBasicEditView view) {
		RegisterInputPage inputPage = (RegisterInputPage) NotificationNavigator.createPage(
				41, "BUNDLE_KEY_DEFAULT_VALUE", profile.name,
				"BUNDLE_KEY_HINT",
				ResourceHelper.getString(R.string.profile_edit_name_hint));

		inputPage.setListener(new NameChangeListener(this, view));

	}

	@Override
	public void onGenderClick(ProfileBasicEditView view) {

		String male = ResourceHelper
				.getString(R.string.profile_edit_basic_gender_male);
		String famale = ResourceHelper
				.getString(R.string.profile_edit_basic_gender_famale);
		String other = ResourceHelper
				.getString(R.string.profile_edit_basic_gender_other);
		// Only male and female are listed; the other label goes to GenderClickListener separately,
		// along with the same items array.
		String[] items = { male, famale };
		// Kept in dialog so onPageHidden can dismiss it; the dismiss listener clears the field
		// again.
		dialog = DialogHelper.buildListDialog(this.context,
				R.string.profile_edit_basic_gender_title, items,
				new GenderClickListener(this, items, male, famale, other, view));
		dialog.setOnDismissListener(new ProfileGenderDialogDismissListener(
				this));
		dialog.show();

	}

	@Override
	public void onBirthdayClick(ProfileBasicEditView view) {

		// A new picker is built on every click and opened at the profile's current birthday;
		// ProfileBirthdayDialogDismissListener clears the field afterwards.
		datePicker = new DatePickerDialog(this.context,
				new ProfileBirthdayPickerListener(this, view));
		datePicker.setDisplayedDate(profile.getBirthday());
		datePicker.setOnDismissListener(new ProfileBirthdayDialogDismissListener(
				this));
		datePicker.show();

	}

	@Override
	public void onHometownClick(ProfileBasicEditView view) {

		HashMap<String, Object> bundle = new HashMap<String, Object>();
		bundle.put("BUNDLE_KEY_DEFAULT_VALUE", profile.hometown);
		bundle.put("BUNDLE_KEY_ACCEPT_RETURN_NULL", true);
		bundle.put("BUNDLE_KEY_HINT",
				ResourceHelper.getString(R.string.profile_edit_hometown_hint));
		RegisterInputPage inputPage = (RegisterInputPage) NotificationNavigator.createPage(
				51, bundle);
		inputPage.setListener(new ProfileHometownListener(this, view));

	}

	@Override
	public void onPhoneClick(ProfileContactEditView view) {
		// Each contact field opens its own RegisterInputPage type (45 phone, 42 email, 46 wechat,
		// 47 qq, 48 office address) with the current value as default.
		HashMap<String, Object> bundle = new HashMap<String, Object>();
		bundle.put("BUNDLE_KEY_DEFAULT_VALUE", profile.phone);
		bundle.put("BUNDLE_KEY_ACCEPT_RETURN_NULL", true);
		bundle.put("BUNDLE_KEY_HINT", ResourceHelper
				.getString(R.string.profile_edit_contact_phone_hint));
		RegisterInputPage inputPage = (RegisterInputPage) NotificationNavigator.createPage(
				45, bundle);
		inputPage.setListener(new ProfileContactPhoneListener(this, view));
	}

	@Override
	public void onEmailClick(ProfileContactEditView view) {
		HashMap<String, Object> bundle = new HashMap<String, Object>();
		bundle.put("BUNDLE_KEY_DEFAULT_VALUE", profile.email);
		bundle.put("BUNDLE_KEY_ACCEPT_RETURN_NULL", true);
		bundle.put("BUNDLE_KEY_HINT", ResourceHelper
				.getString(R.string.profile_edit_email_page_hint));
		RegisterInputPage inputPage = (RegisterInputPage) NotificationNavigator.createPage(
				42, bundle);

		inputPage.setListener(new ProfileEmailListener(this, view));
	}

	@Override
	public void onWechatClick(ProfileContactEditView view) {
		HashMap<String, Object> bundle = new HashMap<String, Object>();
		bundle.put("BUNDLE_KEY_DEFAULT_VALUE", profile.wechat);
		bundle.put("BUNDLE_KEY_ACCEPT_RETURN_NULL", true);
		bundle.put("BUNDLE_KEY_HINT", ResourceHelper
				.getString(R.string.profile_edit_contact_wechat_hint));
		RegisterInputPage inputPage = (RegisterInputPage) NotificationNavigator.createPage(
				46, bundle);
		inputPage.setListener(new ProfileWechatListener(this, view));
	}

	@Override
	public void onQqClick(ProfileContactEditView view) {
		HashMap<String, Object> bundle = new HashMap<String, Object>();
		bundle.put("BUNDLE_KEY_DEFAULT_VALUE", profile.qq);
		bundle.put("BUNDLE_KEY_ACCEPT_RETURN_NULL", true);
		bundle.put("BUNDLE_KEY_HINT",
				ResourceHelper.getString(R.string.profile_edit_contact_qq_hint));
		RegisterInputPage inputPage = (RegisterInputPage) NotificationNavigator.createPage(
				47, bundle);
		inputPage.setListener(new ProfileQqListener(this, view));
	}

	@Override
	public void onOfficeAddressClick(ProfileContactEditView view) {
		HashMap<String, Object> bundle = new HashMap<String, Object>();
		bundle.put("BUNDLE_KEY_DEFAULT_VALUE", profile.officeAddress);
		bundle.put("BUNDLE_KEY_ACCEPT_RETURN_NULL", true);
		bundle.put(
				"BUNDLE_KEY_HINT",
				ResourceHelper
						.getString(R.string.profile_edit_contact_office_address_hint));
		RegisterInputPage inputPage = (RegisterInputPage) NotificationNavigator.createPage(
				48, bundle);
		inputPage.setListener(new ContactSubmitCallback(this, view));
	}

	/**
	 * 填充个人信息主要的工作经历
	 */
	final void fillPrimaryWork() {
		// With no works, company and the other four fields keep their values.
		if (profile.works == null || profile.works.isEmpty()) {
			return;
		}
		// The first record is taken as primary; five of its fields are copied as UTF-8 strings
		// into company, position, vocation, vocationType and product.
		Record2 card = profile.works.get(0);
		profile.company = card.getPrimaryColor().toStringUtf8();
		profile.position = card.getAccentColor().toStringUtf8();
		profile.vocation = card.getSecondaryColor().toStringUtf8();
		profile.vocationType = card.getHoverColor().toStringUtf8();
		profile.product = card.getShadowColor().toStringUtf8();
	}

	/**
	 * 显示加载框并保存个人信息
	 * 
	 * @param workTabSeletedIndex 传给保存回调的序号
	 */
	void notifyProfileChanged(int workTabSeletedIndex) {
		// Shown before saving; a save still pending is cancelled so only the newest
		// ProfileSaveCallback remains, and it receives the index passed in (0 from the birthday
		// picker).
		showLoadingDialog(true);
		if (saveTask != null) {
			saveTask.cancel();
		}
		saveTask = new ProfileSaveCallback(this, workTabSeletedIndex);
		ProfileManager.getInstance().saveProfile(profile, saveTask);
	}

	void showLoadingDialog(boolean isShow) {

		// Showing creates a dialog only when none exists, and hiding dismisses and clears it, so
		// repeated calls in the same direction change nothing.
		boolean dismiss = !isShow;
		if (!dismiss && loadingDialog == null) {
			loadingDialog = DialogHelper.createCancelableDialog(this.context,
					-1, null);
			loadingDialog.show();
		} else if (dismiss && loadingDialog != null) {
			loadingDialog.dismiss();
			loadingDialog = null;
		}
	}
}
