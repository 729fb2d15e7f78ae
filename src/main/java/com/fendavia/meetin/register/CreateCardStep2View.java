/*
 * Preview for the second card-creation step, showing name, work info, avatar and introduction from
 * the Profile shared with CardRegisterPresenter. initViews looks up the widgets and sizes the
 * avatar. Then bind stores the profile and listener, and refresh draws both text and avatar.
 * Avatar and introduction clicks go to the presenter, which returns results through setAvatar and
 * setIntroduce. cardWidth and infoMaxWidth are static and computed once per process, so initViews
 * must set cardWidth before the first refreshInfo.
 */
package com.fendavia.meetin.register;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lorlerex.ui.SpaTextView;
import com.fendavia.meetin.R;
import com.fendavia.meetin.profile.Profile;
import com.fendavia.meetin.ui.badge.AvatarView;
import com.fendavia.meetin.ui.widget.WarningTextView;
import com.fendavia.meetin.utils.FormatUtils;
import com.fendavia.meetin.utils.ImageLoader;

import app.base.BaseEngine;
import app.base.ResourceHelper;
import app.ui.animation.ColorTransitionAnimation;
import app.util2.DeviceInfo;
import app.util2.FileUtils;
import app.util2.ViewUtils;

/**
 * 填写名片头像和简介的页面
 * 
 */
public class CreateCardStep2View extends CardView implements View.OnClickListener {
	/**
	 * -1 means not yet computed. initViews fills it from the screen width minus two card margins,
	 * and refreshInfo derives infoMaxWidth from it.
	 */
	public static int cardWidth = -1;
	/**
	 * Computed once from cardWidth and then shared by every instance; -1 means not yet set.
	 */
	private static int infoMaxWidth = -1;
	protected SpaTextView nameView;
	protected SpaTextView workInfoView;
	protected SpaTextView exWorkInfoView;
	private AvatarView avatarView;
	private ImageView addAvatarIcon;
	private SpaTextView introduceView;
	private WarningTextView addIntroduceView;

	private Profile profile = null;
	private Drawable placeholder = null;
	private ColorTransitionAnimation colorAnimation = null;
	private CardRegisterPresenter listener = null;

	public CreateCardStep2View(Context context) {
		super(context);
	}

	public CreateCardStep2View(Context context, AttributeSet attrs) {
		super(context, attrs);
		if (isInEditMode()) {
			// The layout editor has no app startup, so the engine instance is created here before
			// initViews runs in onAttachedToWindow.
			BaseEngine.createInstance(context);
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (this.isInEditMode()) {
			initViews();
		}
	}

	public void initViews() {
		this.avatarView = (AvatarView) findViewById(R.id.create_card_preview_avatar);
		this.avatarView.resetImageSize();
		this.avatarView.setOnClickListener(this);
		this.avatarView.getImageView().setBorderWidth(ResourceHelper.getDimensionPixelSize(R.dimen.line_size_1dp));
		this.avatarView.getImageView().setBorderColor(ResourceHelper.getColor(R.color.white));
		this.addAvatarIcon = (ImageView) findViewById(R.id.create_card_add_avatar_icon);
		this.introduceView = (SpaTextView) findViewById(R.id.create_card_preview_introduce);
		this.addIntroduceView = (WarningTextView) findViewById(R.id.create_card_add_introduce);
		this.addIntroduceView.setBackgroundResource(R.drawable.create_card_add_introduce_bkg);
		findViewById(R.id.create_card_preview_introduce_wrapper).setOnClickListener(this);

		if (cardWidth == -1) {
			cardWidth = DeviceInfo.screenWidth() - (ResourceHelper.getDimensionPixelSize(R.dimen.recommend_card_item_margin_x) * 2);
		}
		this.avatarView.getImageView().resetRoundRadius();
		ViewGroup.LayoutParams avtarLayout = avatarView.getLayoutParams();
		if (avtarLayout != null) {
			// 头像边长不超过屏幕短边的3/8
			int temp = Math.min(DeviceInfo.screenWidth(), DeviceInfo.screenHeight()) * 3 / 8;
			// The avatar only ever shrinks. On a 1080x1920 screen the limit is 1080*3/8 = 405 px,
			// so a 480 px avatar becomes 405x405 while a 300 px one stays as it is.
			if (avtarLayout.width > temp) {
				avtarLayout.width = temp;
				avtarLayout.height = temp;
			}
		}
		this.avatarView.setThumbnailSize(ImageLoader.RECOMMEND_AVATAR_SIZE);

		this.nameView = (SpaTextView) findViewById(R.id.create_card_preview_name);
		this.nameView.setTypeface(ViewUtils.getRegularTypeface());
		this.workInfoView = (SpaTextView) findViewById(R.id.create_card_preview_work_info);
		this.exWorkInfoView = (SpaTextView) findViewById(R.id.create_card_preview_ex_work_info);
	}

	public void bind(Profile profile, CardRegisterPresenter listener) {
		this.profile = profile;
		this.listener = listener;
		refresh();
	}

	public void refresh() {
		refreshInfo();
		refreshAvatar();
	}

	public void refreshInfo() {
		this.nameView.setText(profile == null ? "" : profile.name);
		// The combined names are tried on one line first. If their measured width exceeds
		// infoMaxWidth, the text is split into company on the first line and position on the
		// second.
		String firstLine = FormatUtils.joinProfileNames(profile);
		String secondLine = null;
		// infoMaxWidth is cardWidth less two minimum text margins; for example, a width of 1000
		// and a margin of 20 give 960.
		if (infoMaxWidth == -1) {
			infoMaxWidth = cardWidth - (ResourceHelper.getDimensionPixelSize(R.dimen.recommend_card_item_info_text_min_margin) * 2);
		}

		if (ViewUtils.measureTextWidth(firstLine, workInfoView.getPaint(), (int) workInfoView.getTextSize()) > infoMaxWidth) {
			firstLine = profile.company;
			secondLine = profile.position;
		}
		this.workInfoView.setText(firstLine);

		this.exWorkInfoView.setText(secondLine);
		// The second line is hidden whenever it is empty, including when the single line fits.
		this.exWorkInfoView.setVisibility(TextUtils.isEmpty(secondLine) ? View.GONE : View.VISIBLE);
		// The add-introduction prompt shows only while there is no introduction text.
		if (profile != null && !TextUtils.isEmpty(profile.introduce)) {
			this.introduceView.setText(profile.introduce);
			this.addIntroduceView.setVisibility(View.GONE);
		} else {
			this.introduceView.setText(null);
			this.addIntroduceView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 更新头像。
	 */
	public void refreshAvatar() {
		boolean hasAvatar = profile != null && !TextUtils.isEmpty(profile.avatarUrl);
		// An empty url counts as missing, so the add icon shows.
		addAvatarIcon.setVisibility(hasAvatar ? GONE : VISIBLE);

		// Without an avatar, null is passed to loadImageSized while the add icon is shown instead.
		avatarView.loadImageSized(hasAvatar ? profile.avatarUrl : null, null);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.create_card_preview_avatar:
			if (listener != null) {
				listener.showAvatarChooser();
			}
			break;
		case R.id.create_card_preview_introduce_wrapper:
			if (listener != null) {
				listener.showIntroduceEditor();
			}
			break;
		}

	}

	public boolean checkAvatar() {
		boolean result = true;
		// A missing avatar shows the loading indicator on the avatar view and fails the check.
		if (TextUtils.isEmpty(profile.avatarUrl)) {
			avatarView.showLoading();
			result = false;
		}
		return result;
	}

	public void setAvatar(String avatar) {
		profile.setAvatarUrl(avatar);
		// Here only a null url shows the add icon, whereas refreshAvatar also treats an empty url
		// as missing.
		addAvatarIcon.setVisibility(profile.avatarUrl == null ? View.VISIBLE : View.GONE);
		// Local file paths are loaded with loadImage, and other urls with loadImageSized.
		if (FileUtils.isLocalPath(profile.avatarUrl)) {
			avatarView.loadImage(profile.avatarUrl, null);
		} else {
			avatarView.loadImageSized(profile.avatarUrl, null);
		}
	}

	public void setIntroduce(String introduce) {
		this.profile.introduce = introduce;
		this.introduceView.setText(introduce);
		// The prompt returns when the introduction is cleared to empty or null.
		this.addIntroduceView.setVisibility(TextUtils.isEmpty(introduce) ? View.VISIBLE : View.GONE);
	}

	public void release() {
		// Hides the loading indicator that checkAvatar may have shown and stops any warning
		// animation on the introduction prompt.
		avatarView.hideLoading();
		addIntroduceView.cancelAnimations();
		if (colorAnimation != null) {
			colorAnimation.cancel();
		}
	}
}
