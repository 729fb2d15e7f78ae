/*
 * Shows a one-time text bubble on a recommendation card that explains its icons. bind must come
 * first to supply the card item and the guide view. show then picks the owner-icon guide if it was
 * never shown and the card's user created the meeting, otherwise the friend-icon guide if it was
 * never shown and the user is liked, and otherwise hides the bubble. showPopup sets the margin and
 * text and scales the bubble in, and hide scales it out.
 */
package com.fendavia.meetin.recommend;

import android.view.View;
import android.view.animation.OvershootInterpolator;

import app.base.ResourceHelper;
import app.storage.UserSettings;
import app.util2.ViewUtils;
import com.lorlerex.ui.SpaTextView;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.view.ViewHelper;
import com.fendavia.meetin.R;
import com.fendavia.meetin.contact.ContactManager;
import com.fendavia.meetin.db.generated.Recommend;
import com.fendavia.meetin.meeting.MeetingManager;
import com.fendavia.meetin.profile.Profile;

public class RecommendGuidePopup {

    private RecommendCardViewItem cardItem = null;
    /**
     * Package-visible so that GuidePopupHideListener can set it to GONE when the hide animation
     * ends.
     */
    SpaTextView guideView = null;

    /**
     * Guards hide: showPopup sets it and hide clears it, so a second hide, or a hide with no show
     * before it, does nothing.
     */
    private boolean popupShowing = false;

    public void bind(RecommendCardViewItem item, SpaTextView view) {
        this.cardItem = item;
        this.guideView = view;
    }

    public void show() {
        // A guide's flag is stored only when its popup was actually shown, and the &&
        // short-circuit skips the check for a guide that was already shown.
        if( !UserSettings.getInstance().hasShownOwnerGuide() && showOwnerIconGuide() ) {
            UserSettings.getInstance().setShownOwnerGuide(true);
        } else if( !UserSettings.getInstance().hasFriendOwnerGuide() && showFriendIconGuide() ) {
            UserSettings.getInstance().setFriendOwnerGuide(true);
        } else {
            guideView.setVisibility(View.GONE);
        }
    }

    public boolean showOwnerIconGuide() {
        Recommend recommned = cardItem.getRecommned();
        boolean isOwner = null != recommned && MeetingManager.getInstance().isMeetingCreatedBy(recommned.getUserUin(),
                recommned.getRelatedId());
        if( isOwner ) {
            showPopup(
                    R.dimen.recommend_card_guide_popup_margin_left_for_owner_icon,
                    R.string.recommend_card_guide_popup_owner_icon
            );
        }
        return isOwner;
    }

    public boolean showFriendIconGuide() {
        Recommend recommned = cardItem.getRecommned();
        // Owner status only picks the margin: a card that has both the owner and the friend icon
        // uses the two-icon margin.
        boolean isOwner = null != recommned && MeetingManager.getInstance().isMeetingCreatedBy(recommned.getUserUin(),
                recommned.getRelatedId());
        boolean isFriend = null != recommned && ContactManager.getInstance().isLiked(recommned.getUserUin());

        if( isFriend ) {
            showPopup(
                    isOwner ?
                            R.dimen.recommend_card_guide_popup_margin_left_for_two_icon_friend : R.dimen.recommend_card_guide_popup_margin_left_for_one_icon_friend,
                    R.string.recommend_card_guide_popup_friend_icon
            );
        }

        return isFriend;
    }

    private void showPopup(int dimenResId, int stringResId) {
        Profile profile = null;
        Recommend reco = cardItem.getRecommned();
        if( reco != null ) {
            profile = reco.getProfile(false);
        }
        // With no recommendation or no profile, the name in the formatted text falls back to an
        // empty string.
        String name = (profile != null) ? profile.name : "";
        int leftMargin = ResourceHelper.getDimensionPixelSize(dimenResId);
        // Only the left margin is set; -1 is passed for the other three sides.
        ViewUtils.setMargins(guideView, leftMargin, -1, -1, -1);
        guideView.setText(ResourceHelper.getFormattedString(stringResId, name));
        guideView.setVisibility(View.VISIBLE);
        popupShowing = true;

        AnimatorSet set = new AnimatorSet();
        set.playTogether(
                ObjectAnimator.ofFloat(guideView, "scaleX", 0, 1),
                ObjectAnimator.ofFloat(guideView, "scaleY", 0, 1)
        );
        // A pivot at (0,0) makes the bubble grow from its top-left corner. An overshoot tension of
        // 1.2 lets it briefly pass full size before it settles at scale 1 after 200 ms.
        ViewHelper.setPivotX(guideView, 0);
        ViewHelper.setPivotY(guideView, 0);
        set.setDuration(200);
        set.setInterpolator(new OvershootInterpolator(1.2f));
        set.start();
    }

    public void hide(boolean needAnimation) {
        if( !popupShowing ) {
            return;
        }
        popupShowing = false;

        // Without animation the view is hidden at once; otherwise it shrinks to scale 0 toward the
        // top-left, and GuidePopupHideListener hides it when the shrink ends.
        if( !needAnimation ) {
            guideView.setVisibility(View.GONE);
        } else {
            AnimatorSet set = new AnimatorSet();
            set.playTogether(
                    ObjectAnimator.ofFloat(guideView, "scaleX", 0),
                    ObjectAnimator.ofFloat(guideView, "scaleY", 0)
            );
            ViewHelper.setPivotX(guideView, 0);
            ViewHelper.setPivotY(guideView, 0);
            set.setDuration(200);
            set.addListener(new GuidePopupHideListener(this));
            set.start();
        }
    }

}
