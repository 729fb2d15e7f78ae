/*
 * Card for one recommended person in the recommendation stack. bindRecommend stores the
 * recommendation and its profile, clearing the avatar when its URL changes. setStackPosition then
 * fills the name, work lines, introduction and the friend and owner badges before loading the
 * avatar. Between those two calls onDraw clips drawing to a 20 px strip at the bottom. Taps on the
 * badges and the guide popup go to the RecommendGuidePopup passed to setController.
 */
package com.fendavia.meetin.recommend;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.lorlerex.ui.SpaTextView;
import com.fendavia.meetin.R;
import com.fendavia.meetin.contact.ContactManager;
import com.fendavia.meetin.db.generated.Recommend;
import com.fendavia.meetin.meeting.MeetingManager;
import com.fendavia.meetin.profile.Profile;
import com.fendavia.meetin.ui.badge.AvatarView;
import com.fendavia.meetin.ui.card.CardStackViewItemWithIcon;
import com.fendavia.meetin.utils.FormatUtils;
import com.fendavia.meetin.utils.ImageLoader;

import app.base.ResourceHelper;
import app.ui.animation.PressScaleEffect;
import app.util2.Logger;
import app.util2.ViewUtils;

public class RecommendCardViewItem extends CardStackViewItemWithIcon implements View.OnClickListener {


    /**
     * Set only by non-null bindRecommend calls; setStackPosition reads its user uin and related
     * id, so binding must come first.
     */
    private Recommend recommend;


    protected AvatarView avatarView;
    protected SpaTextView nameView;
    protected SpaTextView workInfoView;
    protected SpaTextView exWorkInfoView;
    protected SpaTextView introduceView;

    private View ownerIcon;
    private View friendIcon;
    private SpaTextView guidePopup;

    private RecommendGuidePopup controller;

    public RecommendCardViewItem(Context context) {
        super(context);
    }

    public RecommendCardViewItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecommendCardViewItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private View contentView;

    @Override
    public void setupLayout() {
        // Called lazily from the first bindRecommend and guarded by initialized, so these lookups
        // run once per card.
        super.setupLayout();
        contentView = findViewById(R.id.recommend_card_content);
        avatarView = (AvatarView) findViewById(R.id.recommend_card_avatar);
        avatarView.getImageView().resetRoundRadius();
        avatarView.resetImageSize();
        avatarView.setThumbnailSize(ImageLoader.RECOMMEND_AVATAR_SIZE);
        nameView = (SpaTextView) findViewById(R.id.recommend_card_name);
        nameView.setTypeface(ViewUtils.getRegularTypeface());
        workInfoView = (SpaTextView) findViewById(R.id.recommend_card_work_info);
        exWorkInfoView = (SpaTextView) findViewById(R.id.recommend_card_ex_work_info);
        friendIcon = findViewById(R.id.recommend_card_friend_icon);
        friendIcon.setOnClickListener(this);
        new PressScaleEffect(friendIcon,friendIcon);
        ownerIcon = findViewById(R.id.recommend_card_owner_icon);
        ownerIcon.setOnClickListener(this);
        new PressScaleEffect(ownerIcon,ownerIcon);
        introduceView = (SpaTextView) findViewById(R.id.recommend_card_introduce);
        guidePopup = (SpaTextView)findViewById(R.id.recommend_card_guide_popup);
        guidePopup.setOnClickListener(this);
    }

    private com.fendavia.meetin.profile.Profile profile = null;

    public void bindRecommend(Recommend recommend) {
        // A null recommendation is ignored and the card keeps its previous data.
        if (recommend != null) {
            if (!this.initialized) {
                this.initialized = true;
                setupLayout();
            }
            this.recommend = recommend;
            com.fendavia.meetin.profile.Profile newProfile = this.recommend.getProfile(true);
            // the avatar url differs from the one shown before, so the old image is dropped
            boolean urlChanged = (newProfile != null && newProfile.avatarUrl != null || this.profile == null || this.profile.avatarUrl == null) && (newProfile == null || newProfile.avatarUrl == null || this.profile != null && newProfile.avatarUrl.equals(this.profile.avatarUrl)) ? false : true;
            this.profile = newProfile;
            if (urlChanged) {
                avatarView.getImageView().setImageDrawable(null);
                avatarView.cancelLoad();
            }
            // Marks the card as rebound but not yet filled; onDraw clips until setStackPosition
            // clears this.
            needsClip = true;
        }
    }

    /**
     * Each call rebinds the shared controller to this card's popup and shows it right away.
     */
    public void setController(RecommendGuidePopup controller) {
        this.controller = controller;
        this.controller.bind(this, guidePopup);
        this.controller.show();
    }

    @Override
    public void setStackPosition(int stackPosition) {
        contentView.setVisibility(VISIBLE);
        Logger.log(
                "prepareToShow to " + stackPosition + " " +
                        (nameView == null ? "" : (" " + nameView.getText()))
                        + " -> " + (profile == null ? "" : profile.name)
        );
        nameView.setText(profile == null ? "" : profile.name);
        String developDirection = null;
        if (profile == null) {
            developDirection = null;
        } else {
            developDirection = FormatUtils.joinNonEmpty(" ", new String[]{profile.company, profile.position, profile.department});
        }
        String languageSkills = FormatUtils.firstProfileImage(profile);
        // When the second line (languageSkills) is empty and the joined company, position and
        // department line is wider than textMaxWidth, it is split. Company stays on the first line
        // and position plus department move to the second.
        if (TextUtils.isEmpty(languageSkills)) {
            // Computed once, from the first card that needs it, as cardWidth minus two minimum
            // margins; all cards then share the static value.
            if (textMaxWidth == -1) {
                textMaxWidth = cardWidth -
                        ResourceHelper.getDimensionPixelSize(R.dimen.recommend_card_item_info_text_min_margin) * 2;
            }
            final int width = ViewUtils.measureTextWidth(developDirection, workInfoView.getPaint()
                    , (int) workInfoView.getTextSize());
            if (width > textMaxWidth) {
                developDirection = profile.company;
                languageSkills = FormatUtils.joinNonEmpty(" ", new String[]{profile.position, profile.department});
            }
        }
        workInfoView.setText(developDirection);
        exWorkInfoView.setText(languageSkills);
        exWorkInfoView.setVisibility(TextUtils.isEmpty(languageSkills) ? GONE : VISIBLE);
        introduceView.setText(profile == null ? "" : profile.introduce);
        friendIcon.setVisibility(ContactManager.getInstance().isLiked(recommend.getUserUin()) ? VISIBLE : GONE);
        ownerIcon.setVisibility(MeetingManager.getInstance().isMeetingCreatedBy(recommend.getUserUin(), recommend.getRelatedId()) ? VISIBLE : GONE);
        // Content is now current, so onDraw stops clipping.
        needsClip = false;
        loadAvatar();
    }

    /**
     * -1 means not yet computed; because the field is static, every card uses the width of the
     * first card that computed it.
     */
    private static int textMaxWidth = -1;

    public void loadAvatar() {
        if (profile != null) {
            avatarView.loadImageSized(profile.avatarUrl, null);
        }
    }


    @Override
    public void onSwipeReleased() {
        super.onSwipeReleased();
        Logger.log(
                "onAcceptFinish to invisible"
                        + (nameView == null ? "" : (" " + nameView.getText()))
        );
    }

    public Recommend getRecommned() {
        return recommend;
    }

    private Rect clipRect = null;
    private boolean needsClip = false;

    @Override
    protected void onDraw(Canvas canvas) {
        // While needsClip is set, only the bottom 20 px are drawn; on a 600 px tall card that is
        // rows 580 to 600.
        if (needsClip) {
            if (clipRect == null) {
                clipRect = new Rect();
            }
            clipRect.set(0, getHeight() - 20, getWidth(), getHeight());
            canvas.clipRect(clipRect);
        }
        super.onDraw(canvas);
    }

    private boolean initialized = false;

    @Override
    public String toString() {
        return super.toString() + (nameView == null ? "" : (" " + nameView.getText()));
    }

    @Override
    public void onClick(View view) {
        // Each branch calls the controller, so setController must have run before any of these
        // taps.
        switch (view.getId()) {
        case R.id.recommend_card_friend_icon:
            controller.showFriendIconGuide();
            break;
        case R.id.recommend_card_owner_icon:
            controller.showOwnerIconGuide();
            break;
        case R.id.recommend_card_guide_popup:
            controller.hide(true);
            break;
        default:
            break;
        }
    }

}
