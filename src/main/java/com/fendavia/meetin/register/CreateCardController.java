/*
 * Holds the card view and its photo presenter for CreateCardPage, and maps page lifecycle events
 * onto them. getCardView inflates the view once, and it must run before configureDialog,
 * loadProfile, showCard or submitCard, since those use cardView directly. loadProfile reuses a
 * static Profile across instances while the current user still matches the cached key, and it
 * fills a missing avatar URL from user settings. Visibility changes switch the soft input mode
 * through setStatusVisible.
 */
package com.fendavia.meetin.register;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.fendavia.meetin.R;
import com.fendavia.meetin.main.MainActivityManager;
import com.fendavia.meetin.main.window.BasePage;
import com.fendavia.meetin.main.window.FunctionPageId;
import com.fendavia.meetin.main.window.PageManager;
import com.fendavia.meetin.main.window.PageParam;
import com.fendavia.meetin.profile.Profile;
import com.fendavia.meetin.profile.ProfileManager;

import app.storage.UserSettings;
import user.UserManager;
import app.util2.ViewUtils;

public class CreateCardController {
    private final Context context;
	private final FunctionPageId pageId;
	private final CreateCardListener callbacks;
	private CreateCardView cardView = null;
	private CardRegisterPresenter photoHandler = null;
    private PageManager window;
	/**
	 * Static, so it is shared by all instances; holds the user key that the cached profile was
	 * loaded for.
	 */
	static String cachedKey = null;
	private static Profile profile = null;

	public CreateCardController(Context context, FunctionPageId pageId, PageManager window, CreateCardListener callbacks) {
		this.context = context;
		this.pageId = pageId;
		this.window = window;
		this.callbacks = callbacks;
	}

	public CreateCardView getCardView() {
		if (cardView == null) cardView = (CreateCardView) View.inflate(context, R.layout.create_card_layout, null);
		return cardView;
	}
	
	/**
	 * Attaches the view that is already inflated, so the view is null if getCardView has not run;
	 * state is 0 with permission and 3 without.
	 */
	public PageParam configureDialog(PageParam config) {
		if (config == null) config = new PageParam();
		config.view = cardView;
		config.keepItems = false;
		config.state = hasPermission() ? (byte) 0 : (byte) 3;
		return config;
	}
	
	public boolean hasPermission() {
		return pageId.isType(14);
	}
	
	public void loadProfile() {
		// Reloads only when no profile is cached or it belongs to another user; otherwise the same
		// Profile object is reused, with its earlier changes.
		if (profile == null || !UserManager.getInstance().isCurrentUser(cachedKey)) {
			profile = ProfileManager.getInstance().getProfile();
			// Falls back to a fresh Profile when the manager has none, so profile is never null
			// from here on.
			if (profile == null) profile = new Profile(true);
			cachedKey = UserManager.getInstance().getUin();
		}
		// Fills the avatar only when it is empty and settings supply a non-empty URL, so an
		// existing URL is kept.
		if (TextUtils.isEmpty(profile.avatarUrl)) {
			String avatar = UserSettings.getInstance().getHeadUrl();
			if (!TextUtils.isEmpty(avatar)) profile.avatarUrl = avatar;
		}
		// Each call creates a new presenter that replaces the previous one.
		photoHandler = new CardRegisterPresenter(profile, window, callbacks);
		cardView.setup(hasPermission());
		cardView.bind(profile, photoHandler);
	}
	
	public void showCard() {
		setStatusVisible(true);
		cardView.reset();
	}
	
	public void hideIfNotNeeded() {
		if (!hasPermission()) setStatusVisible(false);
	}
	
	public void pauseCard() {
		if (photoHandler != null) photoHandler.cancelPending();
		if (cardView != null) cardView.recycle();
	}
	
	public void onPageResult(BasePage lastPage, Bundle result) {
		setStatusVisible(true);
		// Only a result from a page whose id is of type 8 counts as a chosen avatar, read from the
		// cropped photo path key.
		if (photoHandler != null && result != null && lastPage != null && lastPage.getPageId().isType(
				8)) {
			photoHandler.onAvatarChosen(result.getString("bundle_croped_photo_path"));
		}
	}
	
	public void hideCard() {
		setStatusVisible(false);
		if (cardView != null) cardView.handleBack();
	}
	
	/**
	 * First back press collapses an expanded card. When the card is already collapsed, it returns
	 * false if the previous page is of type 12, and finishes the whole app otherwise.
	 */
	public boolean submitCard() {
		boolean handled = false;
		if (!cardView.isCollapsed()) {
			handled =  true;
			cardView.collapse(true);
		} else if (window.getPreviousPage().getPageId().isType(12)) handled = false;
		else {
			handled =  true;
			MainActivityManager.getInstance().finishApp();
		}
		return handled;
	}
	
    protected void setStatusVisible(boolean visible) {
    	ViewUtils.setSoftInputMode(visible ? 32 : 16);
    }
}
