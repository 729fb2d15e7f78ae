/*
 * Page that shows one meeting's detail and acts on the taps its MeetingDetailView reports. The
 * constructor takes the meeting from the parameter map and builds the view with this page as its
 * callback. onShow posts the detail load, subscribes to MeetingManager and sends a request through
 * fetchMeeting, and onHide undoes these. Sign-up and profile opening first check the profile flag:
 * when it is set, the page opens page 3, records the wanted action in a pending field, and
 * onRegainFocus replays it after the user returns with the flag cleared.
 */
package com.fendavia.meetin.meeting;

import android.app.Dialog;
import android.os.Bundle;
import android.view.ViewGroup;

import app.base.LocationHelper;
import app.base.ResourceHelper;
import app.dao.UserProfileHelper;
import app.model.DeviceInfo;
import app.model.ItemList;
import app.model.Trace;
import app.packet.PacketBuilder;
import app.stats.StatsReporter;
import com.lorlerex.network.MessagePacket;
import com.lorlerex.network.NetworkManager;
import com.fendavia.meetin.R;
import com.fendavia.meetin.db.generated.Meeting;
import com.fendavia.meetin.db.generated.UserProfile;
import com.fendavia.meetin.main.window.BasePage;
import com.fendavia.meetin.main.window.FunctionPageId;
import com.fendavia.meetin.main.window.NotificationNavigator;
import com.fendavia.meetin.main.window.PageException;
import com.fendavia.meetin.main.window.PageParam;
import com.fendavia.meetin.ui.titlebar.TitleBarButton;
import com.fendavia.meetin.utils.DialogHelper;
import app.util2.Logger;

import java.util.HashMap;

/**
 * 例会详情页
 */
public class MeetingDetailPage extends BasePage implements MeetingObserver, MeetingDetailCallback {
    /**
     * Set only by the constructor, which throws when it is absent, so the other methods read it
     * without null checks.
     */
    Meeting meeting = null;
    MeetingDetailView detailView;

    /**
     * In-flight requests; each is finished before it is replaced and again in onHide, and the
     * references are kept afterwards.
     */
    MessagePacket loadTask = null;
    MessagePacket registerTask = null;

    Dialog progressDialog = null;

    private boolean pendingRefresh = false;

    /**
     * Deferred-action state: onError fills pendingProfile and pendingProfileOpen, onLoadEnd sets
     * pendingSignUp, and onRegainFocus clears the flag it acts on.
     */
    private UserProfile pendingProfile = null;
    private boolean pendingProfileOpen = false;
    private boolean pendingSignUp = false;

    /**
     * Throws PageException when the map is null, when it holds no meeting under
     * BUNDLE_KEY_MEETING, or when the meeting has id 300000001.
     */
    public MeetingDetailPage(HashMap<String, Object> parameter) throws PageException {
        pageId.pageType = 16;

        if (parameter != null) {
            this.meeting = (Meeting) parameter.get("BUNDLE_KEY_MEETING");
        }
        if (meeting == null) {
            throw new PageException("lack of meeing");
        }
        // 默认会议没有详情
        if (meeting.getId() == 300000001L) {
            throw new PageException("default meeing has no detail");
        }

        createContentView();
        setTransition(10504);
    }

    /**
     * Builds the detail view, registers this page as its listener, binds the meeting, and stores
     * the page configuration with its title and one title-bar button.
     */
    protected ViewGroup createContentView() {
        detailView = new MeetingDetailView(getContext());
        detailView.setMeetingDetailViewListener(this);
        detailView.bindMeeting(meeting);

        pageConfig = PageParam.create(detailView,
                2,
                ResourceHelper.getString(R.string.meeting_detail_page_title),
                7,
                true);

        pageConfig.items.add(new TitleBarButton(-2, 8));

        return detailView;
    }

    @Override
    public void onShow() {
        super.onShow();

        // loadDetail does nothing when the meeting's contact is empty, but the network fetch below
        // still runs.
        detailView.loadDetail();
        MeetingManager.getInstance().addListener(this);
        fetchMeeting();
    }

    @Override
    public void onHide() {
        // Undoes onShow: it drops the manager listener, then dismisses any dialog and finishes
        // each request that was ever created.
        MeetingManager.getInstance().removeListener(this);
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        if (loadTask != null) {
            NetworkManager.getInstance().finishRequest(loadTask);
        }

        if (registerTask != null) {
            NetworkManager.getInstance().finishRequest(registerTask);
        }

        super.onHide();
    }

    @Override
    public void onRegainFocus(BasePage resumeFromPage, Bundle bundle) {
        super.onRegainFocus(resumeFromPage, bundle);

        // At most one branch runs per return. Both deferred branches need the returning bundle's
        // BUNDLE_KEY_IS_THE_LAST_PAGE to be true and the profile flag to be cleared; otherwise the
        // pending flag stays set for a later return. Example: onLoadEnd with the flag set marks
        // pendingSignUp and opens page 3, and a return with last-page true and the flag cleared
        // calls submitRegistration once.
        if (pendingRefresh) {
            pendingRefresh = false;

            detailView.bindMeeting(meeting);
            detailView.loadDetail();
        } else if (bundle != null
                && bundle.getBoolean("BUNDLE_KEY_IS_THE_LAST_PAGE")
                && !UserProfileHelper.getInstance().hasProfileFlag()
                && pendingSignUp) {
            pendingSignUp = false;

            submitRegistration(meeting.getId());
        } else if (bundle != null
                && bundle.getBoolean("BUNDLE_KEY_IS_THE_LAST_PAGE")
                && !UserProfileHelper.getInstance().hasProfileFlag()
                && pendingProfileOpen
                && pendingProfile != null) {
            pendingProfileOpen = false;

            NotificationNavigator.createPage(54,
                    "BUNDLE_KEY_USER_PROFILE",
                    pendingProfile
            );
        }
    }

    @Override
    public boolean onContactClick(TitleBarButton sender) {
        // The rightmost slot opens the share chooser and the second-rightmost opens the
        // customer-service dialog; either way the result comes from super.
        if (sender.isRightmostSlot()) {
            // 分享
            showShareDialog();
        } else if (sender.isSecondRightmostSlot()) {
            // 拨打客服电话
            Logger.debug("拨打客服电话");
            DialogHelper.showCustomerServiceDialog(getContext());
        }

        return super.onContactClick(sender);
    }

    @Override
    public void initView() {
        setGestureMode((byte) 2);
    }

    /**
     * Loads the profile for packetId. With the profile flag set, the profile is stored for
     * onRegainFocus and page 3 opens with target FunctionPageId(0); otherwise page 54 opens with
     * the profile at once.
     */
    @Override
    public void onError(String packetId) {
        if (UserProfileHelper.getInstance().hasProfileFlag()) {
            pendingProfileOpen = true;
            pendingProfile = UserProfileHelper.getInstance().loadProfile(packetId);

            HashMap<String, Object> parameter = new HashMap<>();
            parameter.put("BUNDLE_KEY_TARGET_PAGE_ID", new FunctionPageId(0));
            NotificationNavigator.createPage(3, parameter);
        } else {
            NotificationNavigator.createPage(54,
                    "BUNDLE_KEY_USER_PROFILE",
                    UserProfileHelper.getInstance().loadProfile(packetId)
            );
        }
    }

    @Override
    public void onLoadStart() {
        // Place values are integers scaled by 1E6, so a major of 31230416 navigates to 31.230416;
        // both values must be present, otherwise only a warning is logged.
        DeviceInfo location = meeting.getPlace();
        if (location != null && location.hasMajor() && location.hasMinor()) {
            LocationHelper.getInstance().navigateTo(location.getMajor() / 1E6, location.getMinor() / 1E6);
        } else {
            Logger.warn("No meeting location! Can't navigate");
        }
    }

    @Override
    public void onLoadEnd() {
        // Registers for the meeting, unless the profile flag is set: then pendingSignUp is
        // recorded, page 3 opens, and onRegainFocus submits later.
        final Meeting meeting = this.meeting;
        Logger.debug("报名会议" + meeting.getTopic());
        if (UserProfileHelper.getInstance().hasProfileFlag()) {
            pendingSignUp = true;

            HashMap<String, Object> parameter = new HashMap<>();
            parameter.put("BUNDLE_KEY_TARGET_PAGE_ID", new FunctionPageId(0));
            NotificationNavigator.createPage(3, parameter);
            return ;
        }

        submitRegistration(meeting.getId());
    }

    @Override
    public void onRefresh() {
        NotificationNavigator.createPage(12, "BUNDLE_KEY_MEETING", meeting);
    }

    /**
     * Finishes any earlier load, then builds a request from 10008, the meeting id as a string and
     * 0, answered through a SpeakerListCallback holding a fresh ItemList; nothing is sent when the
     * builder returns null.
     */
    private void fetchMeeting() {
        if (loadTask != null) {
            NetworkManager.getInstance().finishRequest(loadTask);
        }

        ItemList itemList = new ItemList();
        loadTask = PacketBuilder.buildGetPagesPacket(10008, String.valueOf(meeting.getId()), 0,
                new SpeakerListCallback(this, itemList));
        if (loadTask != null) {
            NetworkManager.getInstance().sendPacket(loadTask);
        }
    }

    private void showShareDialog() {
        StatsReporter.reportClick(20030);
        DialogHelper.showGroupChooser(getContext(), meeting, new ShareCallback(this)).show();
    }

    /**
     * Finishes any earlier registration and shows a cancelable progress dialog wired to
     * CancelDismissListener, then sends the report packet, whose reply goes to
     * JoinMeetingCallback; a null packet is not sent.
     */
    private void submitRegistration(long meetingId) {
        if (registerTask != null) {
            NetworkManager.getInstance().finishRequest(registerTask);
        }

        progressDialog = DialogHelper.createCancelableDialog(getContext(), -1,
                new CancelDismissListener(this));
        progressDialog.setCanceledOnTouchOutside(true);
        progressDialog.show();

        registerTask = PacketBuilder.buildMeetingReportPacket(meetingId,
                new JoinMeetingCallback(this, new Trace()));
        if (registerTask != null) {
            NetworkManager.getInstance().sendPacket(registerTask);
        }
    }
}
