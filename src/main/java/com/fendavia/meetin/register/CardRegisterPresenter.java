package com.fendavia.meetin.register;

import android.text.TextUtils;

import com.lorlerex.network.UploadOptions;
import com.lorlerex.network.UploadTask;
import com.lorlerex.ui.ProgressDialog;
import com.fendavia.meetin.R;
import com.fendavia.meetin.main.window.NotificationNavigator;
import com.fendavia.meetin.main.window.PageManager;
import com.fendavia.meetin.profile.IntroduceEditPopup;
import com.fendavia.meetin.profile.Profile;
import com.fendavia.meetin.profile.ProfileManager;
import com.fendavia.meetin.ui.dialog.PictureDialog;
import com.fendavia.meetin.utils.DialogHelper;

import java.util.ArrayList;
import java.util.List;

import app.base.ResourceHelper;
import app.model.Record2;
import app.stats.StatsReporter;
import app.storage.UserSettings;
import proto.ByteString;
import app.util2.CancelableBase;
import app.util2.FileUtils;
import app.util2.WeakHandler;

/**
 * Drives the two-step card flow: step 1 takes the name, company and vocation, step 2 the avatar
 * and introduction, and both end in a ProfileManager save.
 */
public class CardRegisterPresenter {
	
	private Profile profile;
	PageManager navigator;
	boolean isFirstRun;
	private boolean hasTracked = false;
	String previousAvatar = null;
	CreateCardListener listener;

	public CardRegisterPresenter(Profile profile, PageManager navigator, CreateCardListener listener) {
		super();
		this.profile = profile;
		this.navigator = navigator;
		this.listener = listener;
		// The flag is read once and cleared at once, so only the first presenter created uses the
		// first-run stats codes. Later ones use the alternate codes.
		isFirstRun = UserSettings.getInstance().isFirstCreateCard();
		if (isFirstRun) {
			UserSettings.getInstance().setFirstCreateCard(false);
		}
	}
	
	private CreateCardView cardView;
	CreateCardStep1View step1View;
	CreateCardStep2View step2View;
	
	public void bindViews(CreateCardView cardView, CreateCardStep1View step1View, CreateCardStep2View step2View) {
		this.cardView = cardView;
		this.step1View = step1View;
		this.step2View = step2View;
	}
	
	PictureDialog avatarChooserDialog;
	ProgressDialog progressDialog;
	IntroduceEditPopup introduceDialog;
	
	public void cancelPending() {
		if (avatarChooserDialog != null) {
			avatarChooserDialog.dismiss();
		}
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
		if (introduceDialog != null) {
			introduceDialog.dismiss();
		}
		if (uploadRequest != null) {
			uploadRequest.cancel();
		}
		uploadRequest = null;
		if (requestCallback != null) {
			requestCallback.cancel();
		}
	}
	
	/**
	 * A null or empty path is ignored. The current profile.avatarUrl is kept so a failed upload can
	 * restore it in the view.
	 */
	public void onAvatarChosen(final String filePath) {
		if(!TextUtils.isEmpty(filePath)) {
			previousAvatar = profile.avatarUrl;
			step2View.setAvatar(filePath);
			uploadAvatar(filePath);
		}
	}

	UploadTask uploadRequest;
	/**
	 * Only one avatar upload is kept at a time. A new choice cancels the previous task before
	 * starting its own.
	 */
	private void uploadAvatar(final String filePath) {
		if (uploadRequest != null) {
			uploadRequest.cancel();
		}
		UploadOptions options = new UploadOptions();
		options.sourcePath = filePath;
		options.localFileReady = true;
		uploadRequest = new UploadTask(options, new AvatarUploadCallback(this));
		uploadRequest.start();
	}
	
	public void showAvatarChooser() {
		avatarChooserDialog = DialogHelper.createChatDialog(new AvatarPickListener(this), true);
		avatarChooserDialog.show();
	}
	
	public void showIntroduceEditor() {
		introduceDialog = new IntroduceEditPopup(step2View.getContext(), profile.introduce, new IntroduceListener(this));
		introduceDialog.show(step2View);
	}
	
	public void showCompanyPicker() {
		AutoInputDialog dialog = (AutoInputDialog) NotificationNavigator.createPage(
				26, 
				"BUNDLE_KEY_HINT", ResourceHelper.getString(R.string.register_choose_company_page_hint),
				"BUNDLE_KEY_DEFAULT_VALUE", profile.company);
		dialog.setListener(new CompanyPickListener(this));
	}
	
	public void showVocationPicker() {
		RegisterListPage page = (RegisterListPage) NotificationNavigator.createPage(27);
		page.setListener(new VocationPickListener(this));
	}

	CancelableBase requestCallback;
	
	/**
	 * Saves without going through step 2. A non-local profile.avatarUrl is stored as the head URL, and
	 * null is stored otherwise.
	 */
	public void saveProfile() {
		StatsReporter.reportClick(isFirstRun ? 20004 : 20007);
		profile.name = step1View.getName();
		String t = null;
		if (profile.avatarUrl != null && !FileUtils.isLocalPath(profile.avatarUrl)) {
			t = profile.avatarUrl;
		}
		UserSettings.getInstance().setHeadUrl(t);
		// A local path is dropped from the profile itself before saving.
		if (profile.avatarUrl != null && FileUtils.isLocalPath(profile.avatarUrl)) {
			profile.avatarUrl = null;
		}
		// profile.avatarUrl is never sent by this save. If it still holds a value, a clone with avatarUrl cleared
		// is saved, so this instance keeps it.
		Profile profile2 = profile;
		if (profile.avatarUrl != null) {
			profile2 = (Profile) profile.clone();
			profile2.avatarUrl = null;
		}
		ProfileManager.getInstance().saveProfile(profile2, null);
		UserSettings.getInstance().setSkippedCreateCard();
		notifyListener(false, true);	
	}
	
	public void goToStep2() {
		// Stats are reported only on the first move to step 2 for each presenter.
		if (!hasTracked) {
			hasTracked = true;
			StatsReporter.reportClick(isFirstRun ? 20005 : 20008);
		}
		profile.name = step1View.getName();
		cardView.expand(true);
	}

	/**
	 * The progress dialog is shown before saving. While profile.avatarUrl is still a local path nothing is
	 * saved here; AvatarUploadSuccess starts the save once it sees this dialog.
	 */
	public void submit() {
		if (step2View.checkAvatar()) {
			progressDialog = DialogHelper.createCancelableDialog(step2View.getContext(), -1, new UploadCancelListener(this));
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.show();
			if (!FileUtils.isLocalPath(profile.avatarUrl)) {
				refreshCards();
			}
		}
	}
	
	/**
	 * Any earlier save callback is cancelled first, so only the newest save reports back.
	 */
	final void refreshCards() {
		if (requestCallback != null) {
			requestCallback.cancel();
		}
		requestCallback = new UploadRequestCallback(this);
		ensureDefaultCards();
		ProfileManager.getInstance().saveProfile(profile, requestCallback);
	}

	// Puts a card built from the profile's fields first, unless a card with both values zero already exists
	private void ensureDefaultCards() {
		boolean hasMyCard = false;
		if (profile.works != null && !profile.works.isEmpty()) {
			for (Record2 record2 : profile.works) {
				if (record2.getWidth() == 0 && record2.getDepth() == 0) {
					hasMyCard = true;
					break;
				}
			}
		}
		if (hasMyCard) {
			return;
		}
		List<Record2> cards = new ArrayList<Record2>();
		// A card is built only when profile.company and profile.position are both non-empty. profile.vocation and
		// profile.vocationType may be empty.
		if (!TextUtils.isEmpty(profile.company) && !TextUtils.isEmpty(profile.position)) {
			Record2 rec = new Record2();
			// The kind is the current time in whole seconds cut to int. For example, 1700000000123
			// ms gives 1700000000.
			rec.setKind((int) (System.currentTimeMillis() / 1000));
			rec.setPrimaryColor(ByteString.fromString(profile.company));
			rec.setSecondaryColor(ByteString.fromString(profile.vocation));
			rec.setHoverColor(ByteString.fromString(profile.vocationType));
			rec.setAccentColor(ByteString.fromString(profile.position));
			cards.add(rec);
		}
		// The new card goes first and existing cards follow in their old order. With no new card,
		// the list is only copied.
		if (profile.works != null) {
			cards.addAll(profile.works);
		}
		profile.works = cards;
	}

	/**
	 * Always delivered on the main thread. (true, false) means card created, (false, true) means
	 * saved, and (false, false) means failed.
	 */
	final void notifyListener(final boolean recreateCard, final boolean success) {
		WeakHandler.postToMain(new NotifyListenerTask(this, recreateCard, success));
	}
}
