/*
 * Detail layout for one meeting. initViews inflates the layout, caches its subviews and pixel
 * sizes, and adds a map icon, an audience avatar row and an arrow to the info items. bindMeeting
 * fills the texts, speaker grid, join button and badge from a Meeting, and must come before
 * loadDetail, which posts a MeetingDetailLoadRunnable only when the meeting has a contact. Taps
 * are reported to StatsReporter and turned into MeetingDetailCallback calls, so
 * setMeetingDetailViewListener must be called for any tap to act. showAudience rebuilds the avatar
 * row from Envelope entries.
 */
package com.fendavia.meetin.meeting;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.base.LocationHelper;
import app.base.ResourceHelper;
import app.model.Envelope;
import app.stats.StatsReporter;
import com.lorlerex.ui.SpaTextView;
import com.lorlerex.ui.badge.BadgeTextView;
import com.lorlerex.ui.imageview.RoundCornerImageView;
import com.fendavia.meetin.R;
import com.fendavia.meetin.db.generated.Meeting;
import com.fendavia.meetin.ui.item.LeftIconSubPageInfoItem;
import com.fendavia.meetin.utils.DialogHelper;
import com.fendavia.meetin.utils.FormatUtils;
import com.fendavia.meetin.utils.ImageLoader;
import com.fendavia.meetin.webview.SpaWebView;
import com.fendavia.meetin.webview.SpaWebViewConfig;
import app.util2.Logger;

import java.util.List;

/**
 * 例会详情
 */
public class MeetingDetailView extends FrameLayout implements View.OnClickListener {
    /**
     * Receiver of tap actions; while it is null, onClick ignores every tap, including the share
     * button.
     */
    MeetingDetailCallback listener = null;
    ImageView shareButton;

    private ImageView mapNavIcon;

    private View speakerListWrapper;

    private SpaTextView joinButton;
    private BadgeTextView enterButton;

    private SpaTextView titleView;
    private SpaTextView ownerView;
    private LeftIconSubPageInfoItem dateItem;
    private LeftIconSubPageInfoItem locationItem;
    private LeftIconSubPageInfoItem ticketTypeItem;
    private LeftIconSubPageInfoItem audienceItem;

    GridView speakerList;
    SpeakerAdapter speakerAdapter = null;
    /**
     * Vertical gap between speaker grid rows, used in the height sum in refreshSpeakers.
     */
    int speakerListSpaceY;

    private LinearLayout audienceAvatarLayout;
    /**
     * Pixel side length of each speaker grid row and of each audience avatar square.
     */
    int avatarSize;
    private int audienceAvatarMargin;

    /**
     * Join button text colors for when it accepts taps and for when it does not.
     */
    private int joinTextColor;
    private int inactiveJoinTextColor;

    SpaWebView introduceWebView;

    /**
     * Set by bindMeeting, and read by loadDetail, refreshSpeakers and the share tap.
     */
    Meeting meeting = null;

    public MeetingDetailView(Context context) {
        super(context);
        initViews();
    }

    public MeetingDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public void setMeetingDetailViewListener(MeetingDetailCallback listener) {
        this.listener = listener;
    }

    @SuppressLint("SetJavaScriptEnabled")
    protected void initViews() {
        // The layout is inflated into this view first so that the findViewById calls below
        // resolve.
        inflate(getContext(), R.layout.recommend_meeting_detail_layout, this);
        setBackgroundResource(R.color.meeting_detail_detail_webview_bkg_color);

        avatarSize = ResourceHelper.getDimensionPixelSize(R.dimen.meeting_detail_avatar_size);
        speakerListSpaceY = ResourceHelper.getDimensionPixelSize(R.dimen.meeting_detail_speaker_list_space_y);
        audienceAvatarMargin = ResourceHelper.getDimensionPixelSize(R.dimen.meeting_detail_audience_avatar_margin);
        joinTextColor = ResourceHelper.getColor(R.color.login_btn_text_color_prior);
        inactiveJoinTextColor = ResourceHelper.getColor(R.color.meeting_detail_bottom_join_btn_inactive_text_color);

        titleView = (SpaTextView) findViewById(R.id.meeting_detail_title);
        ownerView = (SpaTextView) findViewById(R.id.meeting_detail_owner);

        speakerListWrapper = findViewById(R.id.meeting_detail_speaker_list_wrapper);
        speakerList = (GridView) findViewById(R.id.meeting_detail_speaker_list);

        dateItem = (LeftIconSubPageInfoItem) findViewById(R.id.meeting_detail_date);
        locationItem = (LeftIconSubPageInfoItem) findViewById(R.id.meeting_detail_location);

        // The icon is added to the location item; updateLocationVisibility, at the end of
        // initViews, decides once whether it shows.
        mapNavIcon = new ImageView(getContext());
        mapNavIcon.setImageResource(R.drawable.meeting_detail_map_nav_icon);
        LinearLayout.LayoutParams iconLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        iconLayoutParams.leftMargin = ResourceHelper.getDimensionPixelSize(R.dimen.meeting_detail_title_padding_x);
        iconLayoutParams.rightMargin = ResourceHelper.getDimensionPixelSize(R.dimen.sign_item_x_margin);
        locationItem.addContentView(mapNavIcon, iconLayoutParams);

        ticketTypeItem = (LeftIconSubPageInfoItem) findViewById(R.id.meeting_detail_ticket_type);
        audienceItem = (LeftIconSubPageInfoItem) findViewById(R.id.meeting_detail_audience);
        audienceItem.setOnClickListener(this);

        audienceAvatarLayout = new LinearLayout(getContext());
        audienceAvatarLayout.setOrientation(LinearLayout.HORIZONTAL);
        audienceAvatarLayout.setGravity(Gravity.CENTER_VERTICAL);
        audienceItem.addContentView(audienceAvatarLayout);

        ImageView rightArrow = new ImageView(getContext());
        rightArrow.setImageDrawable(ResourceHelper.getTintedDrawable(
                R.drawable.profile_view_item_arrow,
                R.color.info_item_arrow_color_filter
        ));
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        layoutParams.leftMargin = ResourceHelper.getDimensionPixelSize(R.dimen.meeting_detail_audience_right_icon_margin_left);
        layoutParams.rightMargin = ResourceHelper.getDimensionPixelSize(R.dimen.sign_item_x_margin);
        audienceItem.addContentView(rightArrow, layoutParams);

        introduceWebView = (SpaWebView) findViewById(R.id.meeting_detail_introduce);
        SpaWebViewConfig config = new SpaWebViewConfig();
        config.showProgress = false;
        introduceWebView.setFinishedListener(new MeetingWebViewListener(this));
        introduceWebView.init(config);

        shareButton = (ImageView) findViewById(R.id.meeting_share_button);

        joinButton = (SpaTextView) findViewById(R.id.meeting_detail_bottom_join_btn);
        // bindMeeting removes this listener again when the meeting cannot be joined.
        joinButton.setOnClickListener(this);
        enterButton = (BadgeTextView) findViewById(R.id.meeting_detail_bottom_enter_btn);
        enterButton.setOnClickListener(this);
        enterButton.setBadgeLayoutGravity(Gravity.CENTER);
        enterButton.getBadgeView().setBackgroundDrawable(ResourceHelper.getTintedDrawable(R.drawable.badge_small, R.color.white));
        enterButton.getBadgeView().setMaxNumber(1000000);

        updateLocationVisibility();
    }

    /**
     * The meeting must be non-null, since getRemark and the calls after it dereference it.
     */
    public void bindMeeting(Meeting meeting) {
        this.meeting = meeting;

        titleView.setText(this.meeting == null ? "" : this.meeting.getTopic());

        if (TextUtils.isEmpty(meeting.getRemark())) {
            ownerView.setVisibility(GONE);
        } else {
            ownerView.setText(ResourceHelper.getFormattedString(R.string.meeting_detail_owner,
                    new Object[]{meeting.getRemark()}));
            ownerView.setVisibility(VISIBLE);
        }

        // With no attendees, the speaker section is hidden and refreshSpeakers is not run, so the
        // grid keeps its old adapter.
        if (meeting.getAttendees().isEmpty()) {
            speakerListWrapper.setVisibility(GONE);
        } else {
            speakerListWrapper.setVisibility(VISIBLE);
            refreshSpeakers();
        }

        dateItem.setLabelText(FormatUtils.meetingDateRange(this.meeting));
        locationItem.setLabelText(FormatUtils.meetingLocation(this.meeting));
        // isDraft selects the free ticket text; below, it also decides between the register and
        // pay labels.
        ticketTypeItem.setLabelText(ResourceHelper.getString(this.meeting.isDraft()
                ? R.string.meeting_detail_ticket_type_free : R.string.meeting_detail_ticket_type_not_free));
        audienceItem.setLabelText(FormatUtils.meetingAttendance(this.meeting));

        // The introduction area shows only when the meeting has a contact, the same condition
        // loadDetail checks.
        introduceWebView.setVisibility(TextUtils.isEmpty(meeting.getContact()) ? GONE : VISIBLE);
        shareButton.setBackgroundResource(R.drawable.meeting_share_button_icon);
        // The share button is hidden on every bind, while its click handler stays registered.
        shareButton.setVisibility(GONE);
        shareButton.setOnClickListener(this);

        // 只有可报名的免费会议才能点击报名按钮
        boolean active = true;
        // Checks run in this order and the first match wins, so only a draft meeting that is not
        // ended, joined or ongoing keeps the button active. Example: an ended meeting the user
        // joined shows the end text, not the registered one.
        if (this.meeting.isEnded()) {
            joinButton.setText(R.string.meeting_detail_join_btn_text_end);
            active = false;
        } else if (this.meeting.isJoined()) {
            joinButton.setText(R.string.meeting_detail_join_btn_text_registered);
            active = false;
        } else if (this.meeting.isOngoing()) {
            joinButton.setText(R.string.meeting_detail_join_btn_text_online);
            active = false;
        } else if (!this.meeting.isDraft()) {
            joinButton.setText(R.string.meeting_detail_join_btn_text_pay);
            active = false;
        } else {
            joinButton.setText(R.string.meeting_detail_join_btn_text_register);
        }
        joinButton.setTextColor(active ? joinTextColor : inactiveJoinTextColor);
        // An inactive button loses its click listener, so its taps never reach onLoadEnd.
        joinButton.setOnClickListener(active ? this : null);

        // A null category shows as 0 on the badge.
        int numberOfDetailMessages = meeting.getCategory() == null ? 0 : meeting.getCategory();
        enterButton.setBadgeNumber(numberOfDetailMessages);
    }

    /**
     * Returns without posting when there is no meeting or its contact is empty; otherwise the load
     * runs later from the view's message queue.
     */
    public void loadDetail() {
        if (meeting == null || TextUtils.isEmpty(meeting.getContact())) {
            return;
        }

        Logger.debug("load detail " + meeting.getContact());
        post(new MeetingDetailLoadRunnable(this));
    }

    @Override
    public void onClick(View v) {
        if (listener == null) {
            return;
        }

        // Audience item and enter button call onRefresh, location calls onLoadStart and join calls
        // onLoadEnd; share opens the group chooser here with a MeetingShareListener instead of
        // going through the listener.
        switch (v.getId()) {
            case R.id.meeting_detail_audience: {
                StatsReporter.reportClick(20029);
                listener.onRefresh();
                break;
            }
            case R.id.meeting_detail_location: {
                StatsReporter.reportClick(20032);
                listener.onLoadStart();
                break;
            }
            case R.id.meeting_detail_bottom_join_btn: {
                StatsReporter.reportClick(20027);
                listener.onLoadEnd();
                break;
            }
            case R.id.meeting_detail_bottom_enter_btn: {
                StatsReporter.reportClick(20028);
                listener.onRefresh();
                break;
            }
            case R.id.meeting_share_button: {
                StatsReporter.reportClick(20031);
                DialogHelper.showGroupChooser(getContext(), meeting, new MeetingShareListener(this)).show();
                break;
            }
        }
    }
    /**
     * Recreates the adapter from the attendees and sizes the grid to hold its getPageCount rows
     * plus the gaps between them.
     */
    private void refreshSpeakers() {
        speakerAdapter = new MeetingDetailSpeakerAdapter(this, getContext(), meeting.getAttendees());
        int rows = speakerAdapter.getPageCount();
        ViewGroup.LayoutParams params = speakerList.getLayoutParams();
        // Example: 2 rows with avatarSize 80 and speakerListSpaceY 16 give 2*80 + 16*1 = 176
        // pixels.
        params.height = rows * avatarSize + speakerListSpaceY * (rows - 1);
        speakerList.setAdapter(speakerAdapter);
    }

    /**
     * Clears the row first, so a repeated call replaces the avatars instead of adding to them; a
     * null or empty list leaves the row empty, and entries with empty meta text are skipped.
     */
    public void showAudience(List<Envelope> audiences) {
        audienceAvatarLayout.removeAllViews();

        if (audiences == null || audiences.isEmpty()) {
            return;
        }

        for (Envelope audience : audiences) {
            String audienceAvatar = FormatUtils.textOf(audience.getMeta());
            if (TextUtils.isEmpty(audienceAvatar)) {
                continue;
            }

            addAudienceAvatar(audienceAvatar);
        }
    }

    /**
     * Each avatar is an avatarSize square with audienceAvatarMargin on all four sides, and it is
     * added to the row before its image is requested.
     */
    private void addAudienceAvatar(String avatarUrl) {
        RoundCornerImageView imageView = new RoundCornerImageView(getContext());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(avatarSize, avatarSize);
        layoutParams.leftMargin = audienceAvatarMargin;
        layoutParams.topMargin = audienceAvatarMargin;
        layoutParams.rightMargin = audienceAvatarMargin;
        layoutParams.bottomMargin = audienceAvatarMargin;
        audienceAvatarLayout.addView(imageView, layoutParams);
        ImageLoader.loadImage(avatarUrl, imageView, null);
    }

    /**
     * Location taps and the map icon are enabled only when isBaiduMapInstalled and hasLocation
     * both hold. Otherwise clickable is also cleared, because setting a null click listener alone
     * leaves the view clickable. This runs only from initViews, so later changes are not picked
     * up.
     */
    private void updateLocationVisibility() {
        if (LocationHelper.getInstance().isBaiduMapInstalled() &&
                LocationHelper.getInstance().hasLocation()) {
            locationItem.setOnClickListener(this);
            mapNavIcon.setVisibility(VISIBLE);
        } else {
            locationItem.setOnClickListener(null);
            locationItem.setClickable(false);
            mapNavIcon.setVisibility(GONE);
        }
    }
}
