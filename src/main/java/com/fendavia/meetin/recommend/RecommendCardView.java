/*
 * Card stack that shows recommended people for one meeting and swipes them left or right, built on
 * CardStackView's visibleCards and adapter. showCards binds a meeting and a listener, creating a
 * RecommendCardAdapter on first use or reloading the existing one. refresh then reports the card
 * count through the listener once the view has a height. A swipe can be held back by a confirm
 * dialog, or replaced by opening another page, depending on user settings and profile flags. After
 * each card settles, the new top card gets the shared RecommendGuidePopup or starts its slide
 * guide animation.
 */
package com.fendavia.meetin.recommend;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.OvershootInterpolator;

import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.fendavia.meetin.R;
import com.fendavia.meetin.db.generated.Meeting;
import com.fendavia.meetin.db.generated.Recommend;
import com.fendavia.meetin.main.MainActivityManager;
import com.fendavia.meetin.main.window.FunctionPageId;
import com.fendavia.meetin.main.window.NotificationNavigator;
import com.fendavia.meetin.ui.card.CardStackView;
import com.fendavia.meetin.ui.card.CardStackViewItem;
import com.fendavia.meetin.utils.DialogHelper;

import java.util.HashMap;

import app.base.BaseEngine;
import app.base.ResourceHelper;
import app.dao.UserProfileHelper;
import app.storage.UserSettings;
import app.util2.DeviceInfo;
import app.util2.Logger;
import app.util2.ViewUtils;

public class RecommendCardView extends CardStackView {

    /**
     * True when a refresh left no visible cards; showCards also sets it as soon as an existing
     * adapter starts reloading.
     */
    private boolean loading = false;


    /**
     * One popup controller, created in initObserver and handed to whichever RecommendCardViewItem
     * becomes top card; setDraggable also relays to it.
     */
    private RecommendGuidePopup cardController;
    private Dialog dialog = null;

    CardStackListener callback = null;
    private Meeting meeting = null;

    public RecommendCardView(Context context) {
        super(context);
    }

    public RecommendCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecommendCardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void initObserver() {
        // In edit mode there is no running app, so the engine and resources are created here
        // before super.initObserver runs.
        if(isInEditMode()){
            BaseEngine.createInstance(getContext());
            ResourceHelper.setResources(getResources());
        }
        super.initObserver();
        cardController = new RecommendGuidePopup();
    }

    @Override
    protected void refresh() {
        super.refresh();
        // An empty stack counts as still loading; with 3 visible cards the listener is told 3.
        loading = visibleCards.isEmpty();
        if (!loading) {
            notifyCardsLoaded(visibleCards.size());
        }
        Logger.log("mIsLoading:" + loading);
    }

    /**
     * Does nothing when showCards has not supplied a listener.
     */
    private void notifyCardsLoaded(int newSize) {
        if (callback != null) {
            if(getHeight() > 0){
                callback.onCardChanged(newSize);
            } else {
                // not laid out yet: report once the layout pass is done
                ViewUtils.addLayoutListener(this,new CardLayoutListener(this,newSize));
            }
        }
    }



    public void refreshCard(int index, Recommend recommend) {
        // index is a data index; toVisibleIndex maps it to a slot in visibleCards, and any result
        // outside the list, such as a negative one, is ignored.
        int cardIndex = toVisibleIndex(index);
        Logger.log("refreshCard:" + cardIndex + " dataIndex:" + index);
        if (recommend != null && cardIndex >= 0 && cardIndex < visibleCards.size()) {
            View item = visibleCards.get(cardIndex);
            if (item instanceof RecommendCardViewItem) {
                RecommendCardViewItem contactCard = (RecommendCardViewItem) item;
                // The card is rebound only if it still shows the same user uin, so a stale index
                // cannot overwrite a different person's card.
                if (recommend.getUserUin().equals(contactCard.getRecommned().getUserUin())) {
                    contactCard.bindRecommend(recommend);
                    reloadCard(cardIndex);
                }
            }
        }
    }

    public void showCards(Meeting meeting,CardStackListener pListener) {
        Logger.log("showCards");
        // The listener is replaced even when the call returns early below.
        callback = pListener;

        // The same meeting object, compared by reference, with cards still in the stack keeps the
        // current cards and data.
        if (this.meeting == meeting && !isStackEmpty(true)) {
            Logger.log("Already shown. No need to refresh datas");
            return;
        }
        this.meeting = meeting;
        setVisibility(INVISIBLE);
        if (adapter == null) {
            RecommendCardAdapter contactCardAdapter = new RecommendCardAdapter(getContext());
            contactCardAdapter.setMeeting(meeting);
            contactCardAdapter.setCardView(this);
            // Items are fetched before setAdapter, with the meeting and card view already set on
            // the adapter.
            contactCardAdapter.fetchItems();
            setAdapter(contactCardAdapter);
        } else {
            // Marked loading now so isLoading is true during the reload; the next refresh
            // recomputes it from the visible cards.
            loading = true;
            ((RecommendCardAdapter) adapter).setMeeting(meeting);
            adapter.reloadData(true);
        }
    }

    public void prepareTopCard() {
        updateTopCard();
    }

    @Override
    public void cancelDrag() {
        super.cancelDrag();
    }

    @Override
    public View swipeTopCard(boolean toRight) {
        // Swipes a full view width to either side; for example, a 1080 px wide stack swiping left
        // passes -1080.
        return swipeCard(toRight ? getWidth() : -getWidth(), 0);
    }


    @Override
    public View swipeCard(final int offsetX, int offsetY) {
        final boolean toRight = offsetX > 0;
        // When the user setting for this direction asks for confirmation, a dialog names the top
        // card's person and null is returned because no card has moved. If the top card is not a
        // recommendation, the checks below run instead.
        if (UserSettings.getInstance().isNeverSlideCard(toRight)) {
            View cardViewItem = visibleCards.peek();
            com.fendavia.meetin.db.generated.Recommend recommend = null;
            if (cardViewItem instanceof RecommendCardViewItem) {
                recommend = ((RecommendCardViewItem) cardViewItem).getRecommned();
            }
            if (recommend != null) {
                showActionDialog(offsetX, offsetY, recommend.getProfile(false).name);
                return null;
            }
        }
        // Right swipes can be sent to another page by a profile flag or a settings flag, checked
        // in that order. These branches also return null without calling super.swipeCard.
        if (UserProfileHelper.getInstance().hasProfileFlag() && toRight && !UserSettings.getInstance().isNeverSlideCard(true)) {
            HashMap<String, Object> params = new HashMap<String, Object>();
            params.put("BUNDLE_KEY_TARGET_PAGE_ID", new FunctionPageId(0));
            NotificationNavigator.createPage(3, params);
            return null;
        } else if (UserSettings.getInstance().isEnabledFlag() && toRight && !UserSettings.getInstance().isNeverSlideCard(true)) {
            new NotificationNavigator(new FunctionPageId(14), null).resume();
            return null;
        } else {
            return super.swipeCard(offsetX, offsetY);
        }
    }

    private void showActionDialog(int offsetX, int offsetY, String userName) {
        final boolean toRight = offsetX > 0;
        // Like and pass use separate title, body and button strings; the user name fills two
        // placeholders in the body.
        int titleId = toRight ? R.string.guide_dialog_like_title : R.string.guide_dialog_pass_title;
        int contentId = toRight ? R.string.guide_dialog_like_content : R.string.guide_dialog_pass_content;
        int btnId = toRight ? R.string.recommend_like : R.string.recommend_pass;
        dialog = DialogHelper.buildDialogWithButtonsText(MainActivityManager.getInstance().getCurrentActivity(),
                ResourceHelper.getString(titleId),
                ResourceHelper.getFormattedString(contentId, new Object[]{userName, userName}),
                R.string.cancel,btnId,new CardDialogCancelListener(this),
                new CardDialogConfirmListener(this, toRight,offsetX,offsetY));
        // The back key and outside taps do not close the dialog; its buttons or dismissDialog do,
        // and the confirm listener receives the original offsets.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    public boolean isDialogShowing() {
        return dialog != null && dialog.isShowing();
    }

    /**
     * Also cancels the drag so the card goes back. The result says whether a dialog was showing.
     */
    public boolean dismissDialog() {
        if (isDialogShowing()) {
            dialog.dismiss();
            cancelDrag();
            dialog = null;
            return true;
        }
        return false;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Dismissed when the view leaves its window, and the reference is cleared so
        // isDialogShowing turns false.
        if (dialog != null) {
            dialog.dismiss();
        }
        dialog = null;
        super.onDetachedFromWindow();
    }

    @Override
    public void release() {
        if (adapter != null) {
            adapter.onDataChanged();
        }
        super.release();
    }

    @Override
    public void onCardSettled(CardStackViewItem item, boolean toRight) {
        super.onCardSettled(item, toRight);
        updateTopCard();
    }

    /**
     * Only recommendation cards get the guide popup and only slide guide cards animate; any other
     * top card, or none, is left alone.
     */
    public void updateTopCard() {
        CardStackViewItem viewItem = getTopCard();
        if (viewItem instanceof RecommendCardViewItem) {
            ((RecommendCardViewItem) viewItem).setController(cardController);
        } else if(viewItem instanceof RecommendSlideGuideCardViewItem) {
            ((RecommendSlideGuideCardViewItem)viewItem).animateGuide();
        }
    }

    @Override
    protected void flyCard(CardStackViewItem cardView, int offset,int duration) {
        super.flyCard(cardView, offset,duration);
        // After every fly-away, true is relayed to the popup controller through setDraggable.
        setDraggable(true);
    }

    public void setDraggable(boolean draggable) {
        cardController.hide(draggable);
    }

    public boolean isLoading() {
        return loading;
    }

    /**
     * With no cards it runs onEnd at once and returns false. Otherwise dragging is switched off
     * and CardAnimationEndListener receives topCard, onEnd and the direction.
     */
    public boolean animateCards(boolean appear, Runnable onEnd) {
        Logger.log(appear ? "appear cards" : "disappear cards");
        if (visibleCards.isEmpty()) {
            Logger.log("没有卡片，无法做动画！");
            if (onEnd != null) {
                onEnd.run();
            }
            return false;
        }
        setEnableDragCard(false);
        AnimatorSet animatorSet = new AnimatorSet();
        int len = visibleCards.size();
        CardStackViewItem topCard = null;
        // With the stack full, the last entry of visibleCards is hidden and left out of the
        // animation, so 4 cards of 4 leaves 3 animating.
        if (len == getMaxVisibleCardCount()) {
            topCard = visibleCards.get(--len);
        }
        if (topCard != null) {
            topCard.setVisibility(INVISIBLE);
        }
        for (int i = 0; i < len; i++) {
            animatorSet.playTogether(createCardAnimator(visibleCards.get(i), i, len, appear));
        }
        animatorSet.addListener(new CardAnimationEndListener(this,topCard,onEnd,appear));
        animatorSet.start();
        return true;
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP_MR1)
    private ObjectAnimator createCardAnimator(View view, int position, int len, boolean appear) {
        // The card's current offset is kept as the end value of an appear animation, so the card
        // returns to where it sat.
        float end = view.getTranslationY();
        long delay;
        if (appear) {
            view.setTranslationY(DeviceInfo.screenHeight());
            // Appearing staggers from the end of the list: with 3 cards, positions 2, 1 and 0
            // start after 0, 50 and 100 ms. Disappearing starts position 0 first.
            delay = 50L * (len - 1 - position);
        } else {
            end = DeviceInfo.screenHeight();
            delay = 50L * position;
        }
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationY", end);
        animator.setDuration(800);
        animator.setStartDelay(delay);
        Interpolator interpolator;
        if (appear) {
            // The interpolator overshoots on the way in and accelerates on the way out; both
            // animations last 800 ms.
            interpolator = new OvershootInterpolator(1.2f);
        } else {
            interpolator = new AccelerateInterpolator(1.8f);
        }
        animator.setInterpolator(interpolator);
        return animator;
    }

}
