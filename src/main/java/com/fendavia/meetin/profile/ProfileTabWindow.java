/*
 * Profile tab page that shows one of two contents: a CreateCardController card flow when
 * UserSettings' enabled flag is set at construction, otherwise the ProfileEditPresenter view. Each
 * lifecycle callback branches on hasRegisterPage and forwards to whichever is active;
 * switchToProfilePage drops the card controller and swaps the title bar content, after which the
 * tab stays in profile mode. The page registers with ProfileManager in createContentView and
 * unregisters in markFinished, and profile changes meanwhile refresh the tab badge on the main
 * thread.
 */
package com.fendavia.meetin.profile;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.lorlerex.ui.CustomDialog;
import com.lorlerex.ui.badge.BadgeImageView;
import com.fendavia.meetin.R;
import com.fendavia.meetin.main.window.BasePage;
import com.fendavia.meetin.main.window.BaseTabPage;
import com.fendavia.meetin.main.window.PageContainer;
import com.fendavia.meetin.main.window.PageParam;
import com.fendavia.meetin.register.CreateCardController;
import com.fendavia.meetin.ui.titlebar.TitleBarButton;
import com.fendavia.meetin.ui.titlebar.TitleBarLayout;

import app.base.ResourceHelper;
import app.dao.UserProfileHelper;
import app.storage.UserSettings;
import user.UserManager;
import app.util2.WeakHandler;

public class ProfileTabWindow extends BaseTabPage implements
		ProfileChangeListener {
	private TitleBarLayout titleBar = null;
	/**
	 * Null means profile mode; once cleared by switchToProfilePage nothing here sets it again.
	 */
	private CreateCardController registerPage; // 注册页面
	private final ProfileEditPresenter profileContent;

	public ProfileTabWindow(PageContainer pageContainer) {
		super(pageContainer, R.drawable.tab_profile_icon, false);
		final String uin = UserManager.getInstance().getUin();
		pageId.pageType = 14;
		pageId.pageTag = uin;

		// Decided once from isEnabledFlag; ProfileRegisterListener returns to profile mode on
		// success or save.
		registerPage = UserSettings.getInstance().isEnabledFlag() ? new CreateCardController(
				getContext(), pageId, getWindow(), new ProfileRegisterListener(
						this)) : null;
		profileContent = new ProfileEditPresenter(getContext(), getWindow(),
				pageId);

		pageParam = PageParam.create(null, 0,
				ResourceHelper.getString(R.string.profile_top_bar_middle_me),
				1, true);
		pageParam.getRightItem().title = ResourceHelper
				.getString(R.string.profile_top_bar_left_setting);
		pageParam.state = 0;

		pageId.pageType = 14;
	}

	public boolean hasRegisterPage() {
		return registerPage != null;
	}

	@Override
	protected ViewGroup createContentView() {
		// The title bar is built once, so the change listener is added only on the first call.
		if (titleBar == null) {
			if (hasRegisterPage()) {
				titleBar = new TitleBarLayout(getContext(), pageParam,
						registerPage.getCardView(), false);
			} else {
				titleBar = new TitleBarLayout(getContext(), pageParam,
						profileContent.getProfileEditView());
			}
			titleBar.getTitleBarView().setOnTitleBarClickListener(this);
			ProfileManager.getInstance().addChangeListener(this);
		}
		return titleBar;
	}

	@Override
	public void onOpen(int openType) {
		super.onOpen(openType);
		if (openType == 1) {
			if (hasRegisterPage()) {
				registerPage.loadProfile();
			} else {
				profileContent.reloadProfile(true);
			}
		}
	}

	@Override
	public void onOpened() {
		super.onOpened();
		if (hasRegisterPage()) {
			registerPage.showCard();
		} else {
			// Clears the unread flag first, so the following updateBadge takes its else branch and
			// hides the badge.
			UserSettings.getInstance().setInvalidUnread(false);
			updateBadge();
		}
	}

	@Override
	public void onTabDestroy() {
		super.onTabDestroy();

		if (hasRegisterPage()) {
			registerPage.hideIfNotNeeded();
		} else {
			profileContent.onPageHidden();
		}
	}

	@Override
	public void markFinished() {
		// This dialog is set by ProfileRegisterListener.onFailure.
		if (dialog != null) {
			dialog.dismiss();
		}
		if (titleBar != null) {
			titleBar.resetTitleBar();
		}
		// The error dialog and title bar are reset before super.markFinished; the active content
		// is paused or destroyed afterwards, and the change listener is removed last.
		super.markFinished();

		if (hasRegisterPage()) {
			registerPage.pauseCard();
		} else {
			profileContent.onPageDestroy();
		}
		ProfileManager.getInstance().removeChangeListener(this);
	}

	@Override
	public void onLoadContent() {
		setTabGesture(true);
	}

	CustomDialog dialog;

	@Override
	public boolean onContactClick(TitleBarButton button) {
		// In card mode super always handles the button; in profile mode super handles it only when
		// the presenter declines it.
		if (hasRegisterPage() || !profileContent.onTitleBarLeftClick(button)) {
			return super.onContactClick(button);
		} else {
			return true;
		}
	}

	@Override
	public void onEnterWithArgs(BasePage page, Bundle cropImageData) {
		super.onEnterWithArgs(page, cropImageData);
		if (hasRegisterPage()) {
			registerPage.onPageResult(page, cropImageData);
		} else {
			profileContent.onCropResult(page, cropImageData);
		}
	}

	@Override
	public void onRegainTabFocus() {
		super.onRegainTabFocus();
		setTabBarTopLineVisible(true);
		if (!hasRegisterPage()) {
			profileContent.onPageShown();
		} else {
			// If the enabled flag was cleared while the card flow existed, refocusing the tab
			// returns to profile mode.
			if (!UserSettings.getInstance().isEnabledFlag()) {
				switchToProfilePage();
			}
		}
	}

	@Override
	public void onEnter(BasePage nextPage) {
		if (hasRegisterPage()) {
			registerPage.hideCard();
		}
		super.onEnter(nextPage);
	}

	@Override
	public void onLoseTabFocus() {
		if (hasRegisterPage()) {
			registerPage.hideCard();
		}

		super.onLoseTabFocus();
	}

	@Override
	public boolean onBackPressed() {
		// Only the card flow can consume back, via submitCard; profile mode returns false.
		return hasRegisterPage() && registerPage.submitCard();
	}

	@Override
	public void onChangeNotified(boolean unmasked) {
		// 资料变更时在主线程刷新徽标
		if (!hasRegisterPage()) {
			// Card mode shows no badge, so change notifications are ignored there.
			WeakHandler.postToMain(new BadgeUpdateTask(this));
		}
	}

	final void switchToProfilePage() {
		// Requires createContentView to have run, since titleBar is dereferenced; afterwards
		// hasRegisterPage is false and ProfileRegisterListener.isCancelled reports true.
		registerPage = null;
		titleBar.setContent(profileContent.getProfileEditView(), true);
	}

	@Override
	public View getTabView() {
		final View view = super.getTabView();
		// Runs after super so updateBadge checks the tab view that super has just provided.
		if (!hasRegisterPage()) {
			updateBadge();
		}
		return view;
	}

	public void updateBadge() {
		if (tabView instanceof BadgeImageView) {
			final BadgeImageView badgeImageView = (BadgeImageView) tabView;
			// Badge shows only if the avatar is invalid, the page is at its root, the unread flag
			// is set and hasProfileFlag is false.
			final boolean valid = ProfileManager.getInstance().getProfile()
					.isAvatarInvalid()
					&& !canGoBack()
					&& UserSettings.getInstance().hasInvalidUnread()
					&& !UserProfileHelper.getInstance().hasProfileFlag();

			if (valid) {
				badgeImageView.setBadgeStyle(0);
				badgeImageView
						.setBadgeTextTopMargin(ResourceHelper
								.getDimensionPixelSize(R.dimen.tab_pager_bar_no_text_badge_margin));
				badgeImageView
						.setBadgeTextLeftMargin(ResourceHelper
								.getDimensionPixelSize(R.dimen.tab_pager_bar_no_text_badge_margin));
			} else {
				// Hiding also clears the unread flag, so the badge stays hidden until something
				// sets the flag again.
				UserSettings.getInstance().setInvalidUnread(false);
				badgeImageView.setBadgeVisible(false);
			}
		}
	}
}
