/*
 * Builds and drives the profile editing screen. The constructor inflates the layout and wires
 * every tappable area to this view. bindProfile fills all sections from one Profile, and the
 * smaller setters refresh a single section afterwards. Taps are not handled here: onClick and
 * onItemClick turn them into calls on the ProfileEditCallback set through
 * setProfileEditViewListener, and while none is set they are dropped. Work and education rows are
 * rendered by two list controllers created in initViews, which both constructors run before any
 * setter can be reached.
 */
package com.fendavia.meetin.profile;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.lorlerex.ui.PullToZoomView.PullToZoomScrollViewEx;
import com.lorlerex.ui.SpaTextView;
import com.lorlerex.ui.blur.BlurTask;
import com.fendavia.meetin.R;
import com.fendavia.meetin.ui.badge.AvatarView;
import com.fendavia.meetin.ui.item.SubPageInfoItem;
import com.fendavia.meetin.ui.listview.ItemClickListener;
import com.fendavia.meetin.ui.listview.LinearLayoutForListView;
import com.fendavia.meetin.utils.FormatUtils;
import com.fendavia.meetin.utils.ImageLoader;

import app.base.ResourceHelper;
import app.imageloader.ImageLoadingListener;
import app.model.SettingsRecord;
import app.model.Record2;
import app.util2.FileUtils;
import app.util2.Logger;

import java.util.List;

public class ProfileEditView extends FrameLayout implements View.OnClickListener, ItemClickListener {

    ImageView headerImage;
    AvatarView avatar;
    BlurTask blurController;
    private ImageView addAvatarIcon;
    private SpaTextView nameText;
    private SpaTextView vocationText;
    private SubPageInfoItem basicEditItem;
    private SubPageInfoItem contactItem;
    private SubPageInfoItem introduceItem;
    private SubPageInfoItem cooperationItem;
    private LinearLayoutForListView workListView;
    private ProfileWorkListController workListAdapter;
    private LinearLayoutForListView educationListView;
    private WorkListController educationListAdapter;
    /**
     * Null until setProfileEditViewListener is called; every dispatch checks it first, so taps
     * before then have no effect.
     */
    private ProfileEditCallback listener = null;

    public ProfileEditView(Context context) {
        super(context);
        initViews();
    }

    public ProfileEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    /**
     * Runs from both constructors, so every child view and both list controllers exist before
     * bindProfile or any setter is called. Views are looked up right after inflating into this
     * FrameLayout, and each section registers this view as its click or item-click listener.
     */
    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.profile_edit_layout, this);
        setBackgroundColor(ResourceHelper.getColor(R.color.window_background));

        PullToZoomScrollViewEx pullToZoomScrollViewEx = (PullToZoomScrollViewEx) findViewById(R.id.profile_pull_to_zoom_layout);
        pullToZoomScrollViewEx.setHeaderSize(-1, ResourceHelper.getDimensionPixelSize(R.dimen.profile_view_header_area_height));

        headerImage = (ImageView) findViewById(R.id.profile_header_bkg_view);
        avatar = (AvatarView) findViewById(R.id.profile_avatar);
        // The avatar's default rounding and image size are reset before the thumbnail size is set,
        // and the badge is anchored to the bottom-right with a dimension-based right margin;
        // bindProfile later decides whether that badge is visible.
        avatar.getImageView().resetRoundRadius();
        avatar.resetImageSize();
        avatar.setThumbnailSize(ImageLoader.RECOMMEND_AVATAR_SIZE);
        avatar.setOnClickListener(this);
        avatar.setBadgeStyle(2);
        avatar.setBadgeTextGravity(Gravity.RIGHT | Gravity.BOTTOM);
        avatar.setBadgeTextRightMargin(ResourceHelper.getDimensionPixelSize(
                R.dimen.profile_view_avatar_warning_icon_margin_right));

        addAvatarIcon = (ImageView) findViewById(R.id.profile_add_avatar_icon);

        nameText = (SpaTextView) findViewById(R.id.profile_name);
        nameText.setOnClickListener(this);
        vocationText = (SpaTextView) findViewById(R.id.profile_vocation);
        vocationText.setOnClickListener(this);

        basicEditItem = (SubPageInfoItem) findViewById(R.id.profile_edit_basic_edit);
        basicEditItem.setOnClickListener(this);
        contactItem = (SubPageInfoItem) findViewById(R.id.profile_edit_contact_item);
        contactItem.setOnClickListener(this);
        introduceItem = (SubPageInfoItem) findViewById(R.id.profile_edit_introduce_item);
        introduceItem.setOnClickListener(this);
        cooperationItem = (SubPageInfoItem) findViewById(R.id.profile_edit_cooperation_item);
        cooperationItem.setOnClickListener(this);
        findViewById(R.id.profile_edit_work_list_add_item).setOnClickListener(this);
        workListView = (LinearLayoutForListView) findViewById(R.id.profile_edit_work_list_view);
        workListView.setOnItemClickListener(this);
        // The work controller is set expanded and the education controller editable; each is built
        // around its own list view and is later fed by bindProfile or the list setters.
        workListAdapter = new ProfileWorkListController(workListView);
        workListAdapter.setExpanded(true);

        findViewById(R.id.profile_edit_edu_list_add_item).setOnClickListener(this);
        educationListView = (LinearLayoutForListView) findViewById(R.id.profile_edit_edu_list_view);
        educationListView.setOnItemClickListener(this);
        educationListAdapter = new WorkListController(educationListView);
        educationListAdapter.setEditable(true);
    }

    /**
     * init edit view by profile
     *
     * @param profile profile data
     */
    public void bindProfile(Profile profile) {
        setAvatar(profile.avatarUrl);
        // isAvatarInvalid drives the badge, both text lines under the avatar and their colours
        // together: when true the name line shows the verify-failed tip and both lines use the
        // invalid colour, otherwise both are white. The profile name itself goes to basicEditItem,
        // not nameText.
        avatar.setBadgeVisible(profile.isAvatarInvalid());
        nameText.setText(profile.isAvatarInvalid() ? R.string.profile_edit_avatar_tips_verify_failed :
                R.string.profile_edit_avatar_tips);
        nameText.setTextColor(ResourceHelper.getColor(
                profile.isAvatarInvalid() ? R.color.profile_edit_avatar_invalid_color : R.color.white));
        vocationText.setText(profile.isAvatarInvalid() ? R.string.create_card_title_describe
                : R.string.profile_edit_avatar_warnning_tips);
        vocationText.setTextColor(ResourceHelper.getColor(
                !profile.isAvatarInvalid() ? R.color.white : R.color.profile_edit_avatar_invalid_color));

        basicEditItem.setLabelText(profile.name);
        // Contact and cooperation go through the public setters, so bindProfile and later
        // single-section updates use the same first-non-empty rule.
        setContact(profile);
        introduceItem.setLabelText(profile.introduce);
        setCooperation(profile.cooperationName, profile.cooperationValue);

        // The lists are handed to the controllers as they are; this view keeps no reference of its
        // own.
        workListAdapter.setWorks(profile.works);
        educationListAdapter.setItems(profile.educations);
    }

    /**
     * click listener
     *
     * @param v which view been clicked
     */
    @Override
    public void onClick(View v) {
        // Each area maps to one callback method: the basic item calls onCancel, contact onAddItem,
        // introduce onRemoveItem and cooperation onReset. The two add rows call onTabSelected or
        // onTabReselected with -1, the same methods onItemClick calls with a row index of 0 or
        // more, so a receiver can tell an add from a tapped row. Avatar, name and vocation all
        // fall through to onSave.
        switch (v.getId()) {
            case R.id.profile_edit_basic_edit:
                if (listener != null) {
                    listener.onCancel();
                }
                break;
            case R.id.profile_edit_contact_item:
                if (listener != null) {
                    listener.onAddItem();
                }
                break;
            case R.id.profile_edit_introduce_item:
                if (listener != null) {
                    listener.onRemoveItem();
                }
                break;
            case R.id.profile_edit_cooperation_item:
                if (listener != null) {
                    listener.onReset();
                }
                break;
            case R.id.profile_edit_work_list_add_item:
                if (listener != null) {
                    listener.onTabSelected(-1);
                }
                break;
            case R.id.profile_edit_edu_list_add_item:
                if (listener != null) {
                    listener.onTabReselected(-1);
                }
                break;
            case R.id.profile_avatar:
            case R.id.profile_name:
            case R.id.profile_vocation:
                if (listener != null) {
                    listener.onSave();
                }
                break;
            default:
                break;
        }
    }

    public void setProfileEditViewListener(ProfileEditCallback listener) {
        this.listener = listener;
    }

    /**
     * item click listener
     *
     * @param listView which listview been clicked
     * @param itemView which itemView been clicked
     * @param position which pos been clicked
     * @param id       which id been clicked
     */
    @Override
    public void onItemClick(LinearLayoutForListView listView, View itemView, int position, long id) {
        // The two lists are told apart by reference; a click from any other list view is ignored,
        // as is any click while no listener is set.
        if (listView == workListView && listener != null) {
            listener.onTabSelected(position);
        } else if (listView == educationListView && listener != null) {
            listener.onTabReselected(position);
        }
    }

    public void setName(String name) {
        basicEditItem.setLabelText(name);
    }

    public void setContact(Profile profile) {
        // Channels are tried in this order: phone, email, wechat, qq, office address. The first non-empty
        // one becomes the label.
        contactItem.setLabelText(FormatUtils.firstNonEmpty(new String[]{
                profile.phone,
                profile.email,
                profile.wechat,
                profile.qq,
                profile.officeAddress}));
    }

    public void setIntroduce(String introduction) {
        introduceItem.setLabelText(introduction);
    }

    public void setCooperation(String cooperationName, String cooperationUrl) {
        // The name is placed before the URL, so the URL is shown only when the name is empty.
        cooperationItem.setLabelText(FormatUtils.firstNonEmpty(new String[]{cooperationName, cooperationUrl}));
    }

    public void setWorkList(List<Record2> workList) {
        workListAdapter.setWorks(workList);
    }

    public void setEducationList(List<SettingsRecord> educationList) {
        educationListAdapter.setItems(educationList);
    }

    public void setAvatar(String avatarPath) {
        // An empty string is turned into null so the visibility check and the loaders below see
        // one "no avatar" value.
        if (TextUtils.isEmpty(avatarPath))
            avatarPath = null;

        // The add-avatar icon shows only when there is no path, e.g. "" becomes null and the icon
        // turns VISIBLE while a URL hides it.
        addAvatarIcon.setVisibility(avatarPath != null ? View.GONE : View.VISIBLE);
        // FileUtils.isLocalPath picks the loader: local paths go through loadImage, other paths
        // through loadImageSized.
        if (FileUtils.isLocalPath(avatarPath)) {
            avatar.loadImage(avatarPath, createAvatarCallback());
        } else {
            avatar.loadImageSized(avatarPath, createAvatarCallback());
        }
    }

    /**
     * Logs the path the avatar still holds before the new load replaces it, and returns a fresh
     * AvatarImageLoadListener bound to this view for each load.
     */
    private ImageLoadingListener createAvatarCallback() {
        Logger.log("start load my avatar and cancel last " + avatar.getPath());
        return new AvatarImageLoadListener(this);
    }

}
