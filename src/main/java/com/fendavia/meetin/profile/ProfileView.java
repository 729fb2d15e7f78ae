/*
 * Shows a read-only profile page: a header with avatar, name and vocation, an introduction, work
 * and education lists, contact, cooperation and basic sections, and a bottom bar. Child views are
 * looked up on the first bindProfile call, which then fills each section and hides any section
 * with nothing to show; a null profile blanks everything instead. Contact rows dial, email or copy
 * their text when tapped, the avatar opens a full-screen photo viewer, and the bottom bar buttons
 * forward to the registered ProfileLifecycleListener. bindProfileAsync posts the same binding to
 * the main thread.
 */
package com.fendavia.meetin.profile;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import app.base.ResourceHelper;
import app.photoviewer.PhotoViewerData;
import app.resources.ErrorReporter;
import com.lorlerex.ui.PullToZoomView.PullToZoomScrollViewEx;
import com.lorlerex.ui.SpaTextView;
import com.lorlerex.ui.blur.BlurTask;
import com.fendavia.meetin.R;
import com.fendavia.meetin.main.window.NotificationNavigator;
import com.fendavia.meetin.ui.badge.AvatarView;
import com.fendavia.meetin.ui.item.SubPageInfoItem;
import com.fendavia.meetin.ui.listview.LinearLayoutForListView;
import com.fendavia.meetin.utils.FormatUtils;
import com.fendavia.meetin.utils.ImageLoader;
import app.util2.IntentUtils;
import app.util2.Logger;
import app.util2.WeakHandler;

import java.util.ArrayList;

public class ProfileView extends LinearLayout implements View.OnClickListener {
	private Profile profile;

	/**
	 * Set by initViews; every view field below is null until the first bindProfile call, which is
	 * the only caller.
	 */
	private boolean initialized = false;

	/**
	 * May be null; each bottom bar click checks it before calling.
	 */
	private ProfileLifecycleListener profileActionListener;

	AvatarView avatarView;
	ImageView headerBackground;
	BlurTask blurEffect;
	

	private SpaTextView nameView;
	private SpaTextView vocationView;

	private SpaTextView introduceView;
	private View backgroundLabel;

	private LinearLayoutForListView workListView;
	/**
	 * Binders that fill the work and education containers from the profile lists.
	 */
	private ProfileWorkListController workListBinder;

	private LinearLayoutForListView educationListView;
	private WorkListController educationListBinder;

	private View backgroundSeparatorLine;
	private View contactLabel;

	private SubPageInfoItem emailItem;
	private SubPageInfoItem phoneItem;
	private SubPageInfoItem wechatItem;
	private SubPageInfoItem qqItem;
	private SubPageInfoItem officeAddressItem;

	private View cooperationLabel;
	private SpaTextView cooperationView;
	
	private View basicLabel;

	private SubPageInfoItem genderItem;
	private SubPageInfoItem birthdayItem;
	private SubPageInfoItem hometownItem;

	/**
	 * likeForPassBar shows only for type 1 and messageButtonWrapper only for type 2.
	 */
	private View likeForPassBar;
	private View messageButtonWrapper;

	public ProfileView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Looks up every child view and wires the click listeners, so the layout's children must
	 * already exist when it runs. clearProfile also depends on these fields, which is why
	 * bindProfile runs this before its null check.
	 */
	private void initViews() {
		initialized = true;
		setOrientation(LinearLayout.VERTICAL);

		// header
		PullToZoomScrollViewEx pullToZoom = (PullToZoomScrollViewEx) findViewById(R.id.profile_pull_to_zoom_layout);
		pullToZoom.setHeaderSize(-1,
				ResourceHelper.getDimensionPixelSize(R.dimen.profile_view_header_area_height));
		headerBackground = (ImageView)findViewById(R.id.profile_header_bkg_view);
		avatarView = (AvatarView) findViewById(R.id.profile_avatar);
		avatarView.getImageView().resetRoundRadius();
		avatarView.resetImageSize();
		avatarView.setThumbnailSize(ImageLoader.RECOMMEND_AVATAR_SIZE);
		avatarView.setOnClickListener(this);
		nameView = (SpaTextView) findViewById(R.id.profile_name);
		vocationView = (SpaTextView) findViewById(R.id.profile_vocation);

		introduceView = (SpaTextView) findViewById(R.id.profile_introduce);

		// background
		backgroundLabel = findViewById(R.id.profile_background_label);
		workListView = (LinearLayoutForListView) findViewById(R.id.profile_work_list_view);
		workListBinder = new ProfileWorkListController(workListView);
		educationListView = (LinearLayoutForListView) findViewById(R.id.profile_education_list_view);
		educationListBinder = new WorkListController(educationListView);
		backgroundSeparatorLine = findViewById(R.id.profile_background_separator_line);

		// contact
		contactLabel = findViewById(R.id.profile_contact_label);
		emailItem = (SubPageInfoItem) findViewById(R.id.profile_contact_email);
		emailItem.setOnClickListener(this);
		phoneItem = (SubPageInfoItem) findViewById(R.id.profile_contact_phone);
		phoneItem.setOnClickListener(this);
		wechatItem = (SubPageInfoItem) findViewById(R.id.profile_contact_wechat);
		wechatItem.setOnClickListener(this);
		qqItem = (SubPageInfoItem) findViewById(R.id.profile_contact_qq);
		qqItem.setOnClickListener(this);
		officeAddressItem = (SubPageInfoItem) findViewById(R.id.profile_contact_office_address);
		officeAddressItem.setOnClickListener(this);

		// cooperation
		cooperationLabel = findViewById(R.id.profile_cooperation_label);
		cooperationView = (SpaTextView) findViewById(R.id.profile_cooperation);

		// basic
		basicLabel = findViewById(R.id.profile_basic_label);
		genderItem = (SubPageInfoItem) findViewById(R.id.profile_basic_gender);
		birthdayItem = (SubPageInfoItem) findViewById(R.id.profile_basic_birthday);
		hometownItem = (SubPageInfoItem) findViewById(R.id.profile_basic_hometown);

		// bottom bar
		likeForPassBar = findViewById(R.id.profile_bottom_bar_for_like_pass);
		messageButtonWrapper = findViewById(R.id.profile_bottom_bar_message_btn_wrapper);
		findViewById(R.id.profile_bottom_bar_like_btn).setOnClickListener(this);
		findViewById(R.id.profile_bottom_bar_pass_btn).setOnClickListener(this);
		findViewById(R.id.profile_bottom_bar_message_btn).setOnClickListener(this);
	}

	public void setProfileViewClickListener(ProfileLifecycleListener listener) {
		profileActionListener = listener;
	}

	
	/**
	 * ProfileRefreshTask carries the same arguments, so bindProfile itself runs later on the main
	 * thread rather than during this call.
	 */
	public void bindProfileAsync(String title, Profile p, byte type) {
		WeakHandler.postToMain(new ProfileRefreshTask(this, title, p, type));
	}
	
	/**
	 * type selects the bottom bar: 1 shows like/pass, 2 shows the message button, and any other
	 * value hides both.
	 */
	@SuppressLint("SetTextI18n")
	public void bindProfile(String title, Profile p, byte type) {
		if (!initialized) {
			initViews();
		}
		// A null profile blanks every section and leaves profile null, so later avatar taps are
		// ignored.
		if (p == null) {
			clearProfile();
			return;
		}
		profile = p;

		loadAvatar();
		
		ErrorReporter.getInstance().report(avatarView, title);
		
		nameView.setText(profile.name);

		String vocation = FormatUtils.joinNonEmpty(" ", new String[]{profile.vocation, profile.vocationType});
		vocationView.setText(vocation);

		introduceView.setText(profile.introduce);
		// placeholderVisible is reused for each section below; true means the section is empty and
		// gets hidden, not shown.
		boolean placeholderVisible = TextUtils.isEmpty(profile.introduce);
		introduceView.setVisibility(placeholderVisible ? View.GONE : View.VISIBLE);

		// The separator between the two lists shows only when both the work and the education
		// lists have at least one entry.
		if (profile.works != null        && !profile.works.isEmpty() 
		 && profile.educations != null 		&& !profile.educations.isEmpty())
		{
			backgroundSeparatorLine.setVisibility(VISIBLE);
		} else {
			backgroundSeparatorLine.setVisibility(GONE);
		}
		// The background label hides only when both lists are null or empty; for example, no works
		// and one education keeps it visible.
		placeholderVisible = (profile.works == null || profile.works.isEmpty())
				&& (profile.educations == null || profile.educations.isEmpty());
		backgroundLabel.setVisibility(placeholderVisible ? View.GONE : View.VISIBLE);

		workListBinder.setWorks(profile.works);
		educationListBinder.setItems(profile.educations);
		bindContactSection();

		// The cooperation text and its label share one visibility, decided by whether the
		// formatted text is empty.
		String cooperation = FormatUtils.formatCooperation(profile.cooperationName, profile.cooperationValue);
		cooperationView.setText(cooperation);
		placeholderVisible = TextUtils.isEmpty(cooperation);
		cooperationView.setVisibility(placeholderVisible ? View.GONE : View.VISIBLE);
		cooperationLabel.setVisibility(placeholderVisible ? View.GONE : View.VISIBLE);

		bindBasicSection();

		likeForPassBar.setVisibility(type == 1 ? View.VISIBLE : View.GONE);
		messageButtonWrapper.setVisibility(
				type == 2 ? View.VISIBLE : View.GONE);
	}
     
	/**
	 * Shows each contact row whose value is non-empty and hides the others. lastVisible ends as
	 * the last row shown, in the order email, phone, wechat, qq, office address. That row's
	 * divider line is hidden, and the section label is hidden when no row shows. For example, with
	 * only email and qq set, qq loses its line.
	 */
	private void bindContactSection() {
		SubPageInfoItem lastVisible = null;
		// email
		if (TextUtils.isEmpty(profile.email) == false) {
			emailItem.setLabelText(profile.email);
			emailItem.setVisibility(VISIBLE);
			emailItem.setBackgroundResource(R.drawable.info_item_bkg);
			lastVisible = emailItem;
		} else {
			emailItem.setVisibility(GONE);
		}

		// phone
		if (TextUtils.isEmpty(profile.phone) == false) {
			// The row shows the phone formatted with "-" separators, but a tap dials the raw
			// profile.phone.
			String phoneString = FormatUtils.formatPhoneNumber(profile.phone, "-", false);
			phoneItem.setLabelText(phoneString);
			phoneItem.setVisibility(VISIBLE);
			phoneItem.setBackgroundResource(R.drawable.info_item_bkg);
			lastVisible = phoneItem;
		} else {
			phoneItem.setVisibility(GONE);
		}

		// wechat
		if (TextUtils.isEmpty(profile.wechat) == false) {
			wechatItem.setLabelText(profile.wechat);
			wechatItem.setVisibility(VISIBLE);
			lastVisible = wechatItem;
		} else {
			wechatItem.setVisibility(GONE);
		}

		// qq
		if (TextUtils.isEmpty(profile.qq) == false) {
			qqItem.setLabelText(profile.qq);
			qqItem.setVisibility(VISIBLE);
			lastVisible = qqItem;
		} else {
			qqItem.setVisibility(GONE);
		}

		// office address
		if (TextUtils.isEmpty(profile.officeAddress) == false) {
			officeAddressItem.setLabelText(profile.officeAddress);
			officeAddressItem.setVisibility(VISIBLE);
			lastVisible = officeAddressItem;
		} else {
			officeAddressItem.setVisibility(GONE);
		}

		if (lastVisible != null) {
			lastVisible.setLineVisibility(GONE);
		}

		// label
		contactLabel.setVisibility(lastVisible == null ? GONE : VISIBLE);

	}

	/**
	 * Uses the same pattern as the contact section for gender, age and hometown: hide empty rows,
	 * drop the last shown row's line, and hide the label when none show.
	 */
	private void bindBasicSection() {
		SubPageInfoItem lastVisible = null;

		// gender
		if (TextUtils.isEmpty(profile.gender) == false) {
			// The stored gender value is turned into display text by
			// ProfileBasicEditView.genderLabel.
			genderItem.setLabelText(ProfileBasicEditView.genderLabel(profile.gender));
			genderItem.setVisibility(VISIBLE);
			lastVisible = genderItem;
		} else {
			genderItem.setVisibility(GONE);
		}

		// age
		if (TextUtils.isEmpty(profile.birthYear) == false && TextUtils.isEmpty(profile.birthMonth) == false
				&& TextUtils.isEmpty(profile.birthDay) == false) {
			// The age row shows only when year, month and day are all present, and its text is
			// FormatUtils.formatAge of getBirthday().
			birthdayItem.setLabelText(FormatUtils.formatAge(profile.getBirthday()));
			birthdayItem.setVisibility(VISIBLE);
			lastVisible = birthdayItem;
		} else {
			birthdayItem.setVisibility(GONE);
		}

		// hometown
		if (TextUtils.isEmpty(profile.hometown) == false) {
			hometownItem.setLabelText(profile.hometown);
			hometownItem.setVisibility(VISIBLE);
			lastVisible = hometownItem;
		} else {
			hometownItem.setVisibility(GONE);
		}

		if (lastVisible != null) {
			lastVisible.setLineVisibility(GONE);
		}

		// label
		basicLabel.setVisibility(lastVisible == null ? GONE : VISIBLE);

	}

	/**
	 * Needs profile to be non-null; bindProfile calls it only after its null check.
	 * ProfileImageLoadListener is handed this view for the load result.
	 */
	private void loadAvatar() {
		Logger.info(profile.name + "start load avatar");
		avatarView.loadImageSized(profile.avatarUrl, new ProfileImageLoadListener(this));
	}

	/**
	 * The phone and email cases cast the view's context to Activity, so this view must live in an
	 * Activity.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.profile_contact_phone:
			IntentUtils.dialNumber((Activity) getContext(), profile.phone);
			break;
		case R.id.profile_contact_email:

			IntentUtils.sendEmail((Activity) getContext(), profile.email, null, null);

			break;
		case R.id.profile_contact_wechat:
		case R.id.profile_contact_qq:
		case R.id.profile_contact_office_address:
			// The wechat, qq and office address rows copy their displayed label text to the
			// clipboard and show a long toast.
			if (v instanceof SubPageInfoItem) {
				SubPageInfoItem item = (SubPageInfoItem) v;
				ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(
						Context.CLIPBOARD_SERVICE);
				ClipData clip = ClipData.newPlainText(null, item.getLabelText());
				clipboard.setPrimaryClip(clip);

				Toast.makeText(getContext(), R.string.profile_toast_copy_to_clipboard,
						Toast.LENGTH_LONG).show();
			}

			break;
		case R.id.profile_avatar:
			// Ignored after a null bind, since clearProfile leaves profile null.
			if (profile != null) {
				openAvatarViewer(profile.avatarUrl);
			}
			break;
		// The pass button maps to onLeave, like to onEnter and message to onExit.
		case R.id.profile_bottom_bar_pass_btn:
			if (profileActionListener != null) {
				profileActionListener.onLeave();
			}
			break;
		case R.id.profile_bottom_bar_like_btn:
			if (profileActionListener != null) {
				profileActionListener.onEnter();
			}
			break;
		case R.id.profile_bottom_bar_message_btn:
			if (profileActionListener != null) {
				profileActionListener.onExit();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Wraps the single URL in a one-item list and opens page 10 with a full-screen viewer payload.
	 */
	private void openAvatarViewer(String url) {
		ArrayList<String> photos = new ArrayList<String>();
		photos.add(url);
		PhotoViewerData data = new PhotoViewerData();
		data.photos = photos;
		data.fullScreen = true;

		NotificationNavigator.createPage(10,
				"BUNDLE_KEY_PHOTO_VIEWER_DATA", data);
	}

	/**
	 * Cancels any pending avatar load, clears the texts and hides every section, both list views
	 * and both bottom bars.
	 */
	private void clearProfile() {
		profile = null;

		avatarView.cancelLoad();
		avatarView.getImageView().setImageDrawable(null);
		nameView.setText("");
		vocationView.setText("");

		backgroundLabel.setVisibility(GONE);
		introduceView.setVisibility(GONE);

		cooperationLabel.setVisibility(GONE);
		cooperationView.setVisibility(GONE);

		workListView.setVisibility(GONE);
		educationListView.setVisibility(GONE);
		backgroundSeparatorLine.setVisibility(GONE);

		contactLabel.setVisibility(GONE);

		emailItem.setVisibility(GONE);
		phoneItem.setVisibility(GONE);
		wechatItem.setVisibility(GONE);
		qqItem.setVisibility(GONE);
		officeAddressItem.setVisibility(GONE);
		
		basicLabel.setVisibility(GONE);

		genderItem.setVisibility(GONE);
		birthdayItem.setVisibility(GONE);
		hometownItem.setVisibility(GONE);

		likeForPassBar.setVisibility(GONE);
		messageButtonWrapper.setVisibility(GONE);
	}

}
