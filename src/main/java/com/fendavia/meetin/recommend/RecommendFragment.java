/*
 * A page that shows swipeable recommendation cards for one meeting and keeps a background view in
 * step with a CardLoader's status. The flow runs through a WeakHandler. Building the view posts
 * MSG_CHECK_CARD, which loads the meeting and registers the network and recommend listeners.
 * Status and swipe events post MSG_REFRESH_STATE, which refreshes the loader and maps its status
 * onto the background and the card stack. Card animations are queued as MSG_CARD_ANIMATION. Swipes
 * become like or pass calls on RecommendManager, and a tap opens a profile page whose result later
 * swipes or restores the top card.
 */
package com.fendavia.meetin.recommend;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.base.LocationHelper;
import app.dao.UserProfileHelper;
import app.socket.NetworkUtil;
import app.stats.StatsReporter;
import app.storage.UserSettings;
import app.util2.Logger;
import app.util2.WeakHandler;
import com.lorlerex.network.NetworkListener;
import com.lorlerex.network.NetworkManager;
import com.fendavia.meetin.R;
import com.fendavia.meetin.db.generated.Meeting;
import com.fendavia.meetin.db.generated.Recommend;
import com.fendavia.meetin.main.window.BasePage;
import com.fendavia.meetin.main.window.FunctionPageId;
import com.fendavia.meetin.main.window.NotificationNavigator;
import com.fendavia.meetin.main.window.PageException;
import com.fendavia.meetin.main.window.PageParam;
import com.fendavia.meetin.ui.card.CardViewCallback;
import com.fendavia.meetin.ui.card.SpaCardView;
import com.fendavia.meetin.utils.DialogHelper;

import java.util.HashMap;

public class RecommendFragment extends BasePage
        implements NetworkListener, RecommendBackgroundViewListener, CardLoaderCallback, CardViewCallback, RecommendCardListener {

    static final int MSG_CHECK_CARD = 1;
    static final int MSG_REFRESH_STATE = 2;
    static final int MSG_CARD_ANIMATION = 3;

    /**
     * Static, so the first-choice stats event is reported once per process rather than once per
     * page.
     */
    private static boolean sFirstChoice = true;

    private FrameLayout rootLayout;
    private RecommendBackgroundView backgroundView = null;
    RecommendCardView cardStackView = null;

    /**
     * Replaced on each switchMeeting, and null until the first MSG_CHECK_CARD has been handled.
     */
    CardLoader cardLoader = null;

    WeakHandler handler = null;
    /**
     * Set once the meeting has been loaded. Until then, losing focus drops the pending check and
     * regaining focus reposts it.
     */
    private boolean checkedOnInit = false;

    private Meeting meeting = null;

    /**
     * True after a meeting switch or an emptied stack, so the next card change plays the intro
     * animation instead of showing the stack at once.
     */
    boolean needShowCards = true;
    /**
     * Shared with the handler callback and the end runnables: while it is true, new card animation
     * requests are re-posted every 100 ms.
     */
    boolean animating = false;
    /**
     * Once this is false, card animation messages are sent with no delay instead of 400 ms.
     */
    private boolean dragEnabled = true;

    public RecommendFragment(HashMap<String, Object> cookies) throws PageException {
        pageId.pageType = 12;

        if (cookies != null) {
            meeting = (Meeting) cookies.get("BUNDLE_KEY_MEETING");
        }

        if (meeting == null) {
            // The meeting cookie is required, because the later steps read meeting.getId().
            throw new PageException("lack of meeing");
        }
        // Called twice; the null check on rootLayout makes the second call return the same layout
        // without inflating it again.
        ensureView();
        this.pageConfig = new PageParam();
        this.pageConfig.view = this.ensureView();
        this.pageConfig.keepItems = false;
        this.pageConfig.state = 3;
        this.setTransition(10503);
    }

    protected ViewGroup ensureView() {
        if (rootLayout == null) {
            rootLayout = (FrameLayout) this.inflateView(R.layout.recommend_layout);
            rootLayout.setClipChildren(false);
            rootLayout.setClipToPadding(false);

            backgroundView = (RecommendBackgroundView) rootLayout.findViewById(R.id.recommend_background_view);
            backgroundView.initViews();
            backgroundView.setRecommendBackgroundViewListener(this);

            cardStackView = (RecommendCardView) rootLayout.findViewById(R.id.recommend_cardstack_view);
            SpaCardView.applyShadowPadding(cardStackView);
            cardStackView.setCardStackListener(this);

            // The handler exists only from here on, and the first message defers checkCardOnInit
            // to a later turn of the handler.
            handler = new WeakHandler(new RecommendHandlerCallback(this));
            handler.obtainMessage(MSG_CHECK_CARD).sendToTarget();

            RecommendManager.getInstance().uploadPending();
        }
        return rootLayout;
    }

    @Override
    public void initView() {
        this.setGestureMode((byte) 0);
    }

    public void checkCardOnInit() {
        if (!checkedOnInit) {
            Logger.info("checkCardOnInit");
            checkedOnInit = true;

            Logger.info("开始载入会议 " + meeting.getId());
            switchMeeting(meeting);
            NetworkManager.getInstance().addListener(this);
            RecommendManager.getInstance().addListener(this);
        }
    }

    public void switchMeeting(Meeting aMeeting) {
        if (aMeeting == null) {
            Logger.error("meeting is null");
        }

        Logger.info("meeting switch " + (meeting == null ? "" : meeting.getTopic()) + " -> " + (aMeeting == null ? "" : aMeeting.getTopic()));
        meeting = aMeeting;
        // A fresh loader starts at STAT_INIT, and the refresh posted below starts its first load;
        // needShowCards makes the first card change animate.
        needShowCards = true;

        backgroundView.showMeetingName(meeting);
        cardLoader = new CardLoader(meeting.getId(), this);
        handler.obtainMessage(MSG_REFRESH_STATE).sendToTarget();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (cardStackView != null) {
            cardStackView.release();
        }

        if (backgroundView != null) {
            backgroundView.hideLoading();
        }

        rootLayout = null;
        NetworkManager.getInstance().removeListener(this);
        RecommendManager.getInstance().removeListener(this);
        checkedOnInit = false;
    }

    public void showCardsWithAnimation() {
        cardStackView.showCards(meeting, new CardStackListenerAdapter(this));
    }

    /**
     * arg1 carries the side (1 for isLeft) and obj carries the end runnable handed to
     * animateCards. The 400 ms delay applies only while dragging is enabled.
     */
    void sendCardAnimationMessage(boolean isLeft, Runnable endAction) {
        handler.sendMessageDelayed(
                handler.obtainMessageWithArgsAndObject(MSG_CARD_ANIMATION, isLeft ? 1 : 0, 0, endAction),
                dragEnabled ? 400l : 0l
        );
    }

    // ---- CardViewCallback ----

    @Override
    public void onViewShown(View view) {
    }

    @Override
    public void onViewVisibilityChanged(boolean toRight, View view) {
        Logger.info("onChoiceMade toRight:" + toRight + " draggedItem:" + view);

        // Only real recommendation cards record a like or a pass; guide cards are handled further
        // down.
        if (view instanceof RecommendCardViewItem) {
            if (sFirstChoice) {
                StatsReporter.reportEvent(10300);
                sFirstChoice = false;
            }
            Recommend card = ((RecommendCardViewItem) view).getRecommned();
            // toRight true records a like, false a pass.
            if (toRight) {
                RecommendManager.getInstance().likeCard(card, null);
            } else {
                RecommendManager.getInstance().passCard(card, null);
            }
        }

        // An empty stack disables drag, so the next card change animates and the next animation
        // message is posted without delay.
        if (cardStackView.isStackEmpty(true)) {
            disableDrag();
        }

        if (view instanceof RecommendSlideGuideCardViewItem) {
            // A guide card records like success when isGuideToRight() is true, pass success
            // otherwise. The location dialog appears once both are set.
            if (((RecommendSlideGuideCardViewItem) view).isGuideToRight()) {
                UserSettings.getInstance().setLikeSuccess(true);
            } else {
                UserSettings.getInstance().setPassSuccess(true);
            }
            if (UserSettings.getInstance().isLikeSuccess() && UserSettings.getInstance().isPassSuccess()) {
                showLocationDialog();
            }
        }

        // Each choice ends by posting a refresh, so the loader rechecks the stored card count
        // after every swipe.
        handler.obtainMessage(MSG_REFRESH_STATE).sendToTarget();
    }

    public void disableDrag() {
        needShowCards = true;
        dragEnabled = false;
    }

    // 点击进入名片
    @Override

    public void onViewHidden(View topCardView) {
        // Opens the profile page (type 20) only for a recommendation card while the page is
        // visible; the result is handled in onRegainFocus.
        if (topCardView instanceof RecommendCardViewItem && this.isVisible()) {
            Recommend recommned = ((RecommendCardViewItem) topCardView).getRecommned();
            if (recommned == null) {
                Logger.warn("卡片上没有用户信息！");
                return;
            }

            NotificationNavigator.createPage(20,
                    "BUNDLE_KEY_UIN", recommned.getUserUin(),
                    "BUNDLE_KEY_PROFILE", recommned.getProfile(false));
        } else {
            Logger.warn("点击到了不认识的东西！");
        }
    }

    @Override
    public void onLoseFocus(BasePage target) {
        // Before the first check runs, the queued MSG_CHECK_CARD is dropped so that loading waits
        // until focus returns. After the check, dragging is turned off while another page is on
        // top.
        if (!checkedOnInit) {
            Logger.info("delay recommend card init");
            handler.removeMessages(MSG_CHECK_CARD);
        } else {
            if (cardStackView != null) {
                cardStackView.setDraggable(false);
            }
        }
        super.onLoseFocus(target);
    }

    @Override
    public void onRegainFocus(BasePage source, Bundle cookies) {
        super.onRegainFocus(source, cookies);

        boolean handled = false;
        // A return from page type 20 dismisses the top card with true on result 1 and with false
        // on any other non-zero result. Any other return dismisses it with true when the profile
        // flag is missing and resets it when the flag is set. So refreshCards is reached only for
        // result 0 from type 20, unless the flag changes between the two reads.
        if (source != null && cookies != null && source.getPageId().isType(20)) {
            int result = cookies.getInt("BUNDLE_KEY_OPERATION_RESULT");
            if (result == 1) {
                cardStackView.swipeTopCard(true);
                handled = true;
            } else if (result != 0) {
                cardStackView.swipeTopCard(false);
                handled = true;
            }
        } else if (!UserProfileHelper.getInstance().hasProfileFlag()) {
            handled = true;
            cardStackView.swipeTopCard(true);
        } else if (UserProfileHelper.getInstance().hasProfileFlag()) {
            cardStackView.cancelDrag();
            handled = true;
        }

        // The deferred check is reposted first; a refresh happens only once the page is
        // initialized and only when no swipe or reset happened above.
        if (!checkedOnInit) {
            handler.obtainMessage(MSG_CHECK_CARD).sendToTarget();
        } else if (!handled) {
            refreshCards();
        }
    }

    @Override
    public boolean handlesBack() {
        // Back first closes an open card dialog, and the base handling is used only when no dialog
        // was showing.
        return cardStackView.dismissDialog() || super.handlesBack();
    }

    /**
     * Maps each loader status onto a background state byte. Only STAT_ENOUGH and STAT_NEED_MORE
     * also show the cards, and STAT_ENOUGH keeps background state 1, the one STAT_SEARCHING uses,
     * while the stack is still loading.
     */
    public void applyStatus(byte aStatus) {
        switch (aStatus) {
            case CardLoader.STAT_SEARCHING:
                backgroundView.setStat((byte) 1);
                break;
            case CardLoader.STAT_ENOUGH:
                backgroundView.setStat(cardStackView.isLoading() ?
                        (byte) 1 : (byte) 0);
                showCardsWithAnimation();
                break;
            case CardLoader.STAT_NEED_MORE:
                backgroundView.setStat((byte) 0);
                showCardsWithAnimation();
                break;
            case CardLoader.STAT_NO_MORE:
                backgroundView.setStat((byte) 2);
                break;
            case CardLoader.STAT_ERROR_NETWORK:
            case CardLoader.STAT_ERROR_PACKET:
                backgroundView.setStat((byte) 3);
                break;
            case CardLoader.STAT_NEW_USER:
                backgroundView.setStat((byte) 4);
                break;
            case CardLoader.STAT_LBS_ERROR:
                backgroundView.setStat((byte) 5);
                break;
            default:
                // STAT_INIT and unknown values land here, and the loader is read again without a
                // refresh only for the log.
                Logger.error("未知的状态: " + cardLoader.getStatusAfterRefresh(false));
        }
    }

    @Override
    public void onStatusChanged(byte aStatus) {
        // Posted rather than applied here, so the refresh runs on the handler, where queued
        // duplicates are dropped.
        handler.obtainMessage(MSG_REFRESH_STATE).sendToTarget();
    }

    // ---- RecommendBackgroundViewListener ----

    @Override
    public void onTitleBarRightClick() {
        this.getPageManager().closeTopPage(true);
    }

    @Override
    public void onLoadMore() {
        NotificationNavigator.createPage(16, "BUNDLE_KEY_MEETING", meeting);
        // Opens page 16 for the same meeting, then closes this page.
        this.getPageManager().closeTopPage(true);
    }

    public void removeMeetingCards(Meeting aMeeting) {
        // Queues the collapse animation with isLeft false; its end runnable resets the meeting and
        // loads it again.
        sendCardAnimationMessage(false, new CollapseCardsRunnable(this, aMeeting));
    }

    @Override
    public void onRetrySearch() {
        refreshCards();
    }

    @Override
    public void onNewUserClick() {
        NotificationNavigator.createPage(6);
    }

    @Override
    public void onLbsErrorClick() {
        // When the settings prompt is confirmed, RefreshConfirmListener refreshes the profile
        // state and reloads the cards.
        LocationHelper.getInstance().openGpsSettings(new RefreshConfirmListener(this));
    }

    /* ---- BasePage ---- */

    @Override
    public void onVisibilityChanged(boolean visible) {
        // Refreshes on becoming visible only when location is off or the background already shows
        // the location error state (5), so the location state is checked again.
        if (visible
                && cardLoader != null
                && (!LocationHelper.isLocationEnabled() || backgroundView.isStatus((byte) 5))) {
            applyStatus(cardLoader.getStatusAfterRefresh(true));
        }
        super.onVisibilityChanged(visible);
    }

    /* ---- RecommendCardListener ----*/

    @Override
    public void onCardUpdated(String uin) {
        // A null uin (push 16) asks the server again; one card's update is the adapter's.
        if (uin == null) {
            refreshCards();
        }
    }

    /* ---- NetworkListener ----*/

    @Override
    public void onNetworkAvailable() {
        // Retries only for background state 3, which both network and packet errors set, and not
        // while a card dialog is open or the page is hidden.
        if (!cardStackView.isDialogShowing() && isVisible() && backgroundView.isStatus((byte) 3)) {
            refreshCards();
        }
    }

    @Override
    public void onNetworkUnavailable() {
    }

    @Override
    public void onResume() {
        // Skipped until the first meeting check has run, because cardLoader stays null until then.
        if (checkedOnInit) {
            refreshCards();
        }
    }

    private void showLocationDialog() {
        DialogHelper.createCallbackDialog(getContext(), new LocationPermissionListener(this)).show();
    }

    public void onLocationDenied() {
        // Clearing both flags means both guide swipes must succeed again before the location
        // dialog appears again.
        UserSettings.getInstance().setLikeSuccess(false);
        UserSettings.getInstance().setPassSuccess(false);
        removeMeetingCards(meeting);
    }

    // ---- internal actions ----

    public void refreshCards() {
        // Does nothing while offline. reload may return early for STAT_ENOUGH or STAT_SEARCHING,
        // but the current status is applied anyway, so STAT_ENOUGH still shows the cards.
        if (NetworkUtil.isNetworkAvailable()) {
            cardLoader.reload();
            applyStatus(cardLoader.getStatusAfterRefresh(false));
        }
    }

}
