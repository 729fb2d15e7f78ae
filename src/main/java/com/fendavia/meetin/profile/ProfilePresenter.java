/*
 * Drives a profile page. It picks a mode from whose profile is shown, inflates and binds
 * ProfileView, builds the title bar, and turns button and dialog events into navigation, chat or
 * result codes. Own-profile pages listen to ProfileManager and refresh on change, deferring the
 * refresh while another page is on top. Other users are fetched through ContactManager, and the
 * request is registered under the page id so release can cancel it. createView has to run before
 * refresh, because refresh uses profileView.
 */
package com.fendavia.meetin.profile;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import app.base.ResourceHelper;
import app.model.Bundle2;
import app.dao.UserProfileHelper;
import com.fendavia.meetin.R;
import com.fendavia.meetin.chat.ChatWindow;
import com.fendavia.meetin.contact.ContactManager;
import com.fendavia.meetin.db.generated.Contact;
import com.fendavia.meetin.main.RequestRegistry;
import com.fendavia.meetin.main.window.BasePage;
import com.fendavia.meetin.main.window.FunctionPageId;
import com.fendavia.meetin.main.window.NotificationNavigator;
import com.fendavia.meetin.main.window.PageManager;
import com.fendavia.meetin.main.window.PageParam;
import com.fendavia.meetin.notification.NotificationHelper;
import com.fendavia.meetin.ui.dialog.ProfileActionDialog;
import com.fendavia.meetin.ui.titlebar.TitleBarButton;
import com.fendavia.meetin.utils.DialogHelper;
import app.util2.Logger;
import user.UserManager;

public class ProfilePresenter implements ProfileUpdateListener, ProfileLifecycleListener {
    private final Context context;
    private final FunctionPageId fromPageId;
    private final FunctionPageId pageId;
    private boolean pendingRefresh;
    /**
     * 0 means no result. 1 and 2 come from onEnter and onLeave, and 4 and 5 come from
     * DialogResultHandler.
     */
    int operationResult;
    /**
     * The last dialog shown, kept so dismissDialog can close it when the page hides.
     */
    Dialog dialog;
    final PageManager window;
    /**
     * Recomputed on non-self refreshes and contact replies, so a contact who becomes liked moves
     * the page into mode 2.
     */
    public byte mode;
    ProfileView profileView;
    final String uin;

    public ProfilePresenter(Context context, PageManager pageManager, FunctionPageId pageId, String uin, FunctionPageId fromPageId) {
        this.pendingRefresh = false;
        this.operationResult = 0;
        this.profileView = null;
        this.dialog = null;
        this.context = context;
        this.window = pageManager;
        this.pageId = pageId;
        this.uin = uin;
        this.fromPageId = fromPageId;
        // uin is assigned above because resolveMode reads it.
        this.mode = resolveMode();
    }

    // 3: own profile, 2: liked contact, 0: opened from page type 49 or 16, otherwise 1
    final byte resolveMode() {
        return UserManager.getInstance().isCurrentUser(this.uin) ? (byte) 3 : ContactManager.getInstance().isLiked(this.uin) ? (byte) 2 : (this.fromPageId == null || !(this.fromPageId.isType(49) || this.fromPageId.isType(16))) ? (byte) 1 : (byte) 0;
    }

    public ProfileView createView(Profile profile) {
        // Only the first call inflates and subscribes. Later calls return the same view and ignore
        // the profile argument.
        if (this.profileView == null) {
            this.profileView = (ProfileView) View.inflate(this.context, R.layout.profile_laytout, null);
            this.profileView.setProfileViewClickListener(this);
            this.profileView.bindProfile(this.uin, resolveProfile(profile), this.mode);
            NotificationHelper.getInstance().cancelGroup(this.context, 4);
            // Registered here and removed in release.
            ProfileManager.getInstance().addProfileListener(this);
        }
        return this.profileView;
    }

    public PageParam buildTopBar() {
        // Modes 0 to 2 share one title bar layout. Mode 3 also relabels the side buttons as
        // settings and edit.
        switch (this.mode) {
            case 0:
            case 1:
            case 2:
                return PageParam.create(this.profileView, 2, ResourceHelper.getString(R.string.profile), UserManager.isSameUin(this.uin, "100000") ? 0 : 3, true);
            case 3:
                PageParam create = PageParam.create(this.profileView, 1, ResourceHelper.getString(R.string.profile_top_bar_middle_me), 1, true);
                create.getLeftItem().title = ResourceHelper.getString(R.string.profile_top_bar_left_setting);
                create.getRightItem().title = ResourceHelper.getString(R.string.profile_top_bar_right_edit);
                return create;
            default:
                // resolveMode only yields 0 to 3, so this branch is not reached.
                return null;
        }
    }

    /**
     * Falls back in order: the given profile; an empty Profile(false) when there is no uin; a copy
     * of the cached self profile for mode 3; the stored profile for anyone else; and
     * Profile(false) when nothing is stored.
     */
    private Profile resolveProfile(Profile profile) {
        if (profile != null) {
            return profile;
        }
        if (this.uin == null) {
            Logger.error("usrInfo\u548cuin\u90fd\u4e3a\u7a7a\uff01");
            return new Profile(false);
        } else if (this.mode == (byte) 3) {
            return ProfileManager.getInstance().getProfileCopy();
        } else {
            Bundle2 profileInfo = UserProfileHelper.getInstance().getProfileInfo(this.uin);
            if (profileInfo == null) {
                return new Profile(false);
            }
            return new Profile(profileInfo);
        }
    }

    /**
     * With fromServer true, the view is rebound only when the reply arrives: through
     * onProfileChanged for the own profile, or through ContactUpdateListener otherwise. With
     * false, the view is rebound from local state at once.
     */
    public void refresh(boolean fromServer) {
        if (this.mode == (byte) 3) {
            if (fromServer) {
                ProfileManager.getInstance().refreshProfile(null);
            } else {
                this.profileView.bindProfileAsync(this.uin, ProfileManager.getInstance().getProfile(), this.mode);
            }
        } else if (fromServer) {
            RequestRegistry.getInstance().register(this.pageId, ContactManager.getInstance().requestProfile(this.uin, new ContactUpdateListener(this)));
        } else {
            this.mode = resolveMode();
            Profile profile = ProfileManager.getInstance().loadProfile(this.uin);
            if (profile != null) {
                // If nothing is stored, the view keeps what it already shows.
                this.profileView.bindProfileAsync(this.uin, profile, this.mode);
            }
        }
    }

    @Override
    public void onProfileChanged() {
        // Only own-profile pages react. Other modes ignore changes to the signed-in user.
        if (this.mode == (byte) 3) {
            if (this.window.isTopPage(this.pageId)) {
                refresh(false);
            } else {
                // Deferred until onRegainFocus calls resumePendingRefresh.
                this.pendingRefresh = true;
            }
        }
    }

    public void dismissDialog() {
        if (this.dialog != null) {
            this.dialog.dismiss();
        }
    }

    /**
     * Counterpart of createView and refresh: stops profile notifications and cancels the requests
     * registered under this page id.
     */
    public void release() {
        ProfileManager.getInstance().removeProfileListener(this);
        RequestRegistry.getInstance().cancelPage(this.pageId);
    }

    public Bundle buildResultBundle() {
        Bundle bundle = new Bundle();
        // The bundle is empty when no action set a result.
        if (this.operationResult != 0) {
            bundle.putInt("BUNDLE_KEY_OPERATION_RESULT", this.operationResult);
        }
        return bundle;
    }

    public boolean onLeftButtonClick(TitleBarButton titleBarButton) {
        // Returning false lets the page fall back to its default left-button handling.
        if (this.mode != (byte) 3) {
            return false;
        }
        NotificationNavigator.createPage(36);
        return true;
    }

    public boolean onRightButtonClick(TitleBarButton titleBarButton) {
        if (this.mode == (byte) 3) {
            new NotificationNavigator(new FunctionPageId(14), null).resume();
        } else if (this.uin != null && !UserManager.isSameUin("100000", this.uin)) {
            showBlockDialog();
        }
        // Always returns true, so the base page never handles the right button.
        return true;
    }

    public void resumePendingRefresh() {
        if (this.pendingRefresh) {
            this.pendingRefresh = false;
            refresh(false);
        }
    }

    private void showBlockDialog() {
        this.dialog = DialogHelper.createSelectDialog(this.context, this.uin, new DialogResultHandler(this));
        ((ProfileActionDialog) this.dialog).initViews();
        this.dialog.show();
    }

    private void showConfirmDialog(Contact contact) {
        Profile loadProfile = contact.loadProfile(true);
        // No dialog is shown when the contact has no loadable profile, because the message needs
        // its name.
        if (loadProfile != null) {
            this.dialog = DialogHelper.showUnmatchedDialog(this.context, loadProfile.name, new RemoveContactClickListener(this));
            this.dialog.show();
        }
    }

    private void showAlternateDialog(Contact contact) {
        Profile loadProfile = contact.loadProfile(true);
        if (loadProfile != null) {
            this.dialog = DialogHelper.showBlockedDialog(this.context, loadProfile.name, new RemoveContactConfirmListener(this));
            this.dialog.show();
        }
    }

    @Override
    public void onEnter() {
        // Records result 1 and closes this page.
        this.operationResult = 1;
        this.window.closeTopPage(true);
    }

    @Override
    public void onLeave() {
        this.operationResult = 2;
        this.window.closeTopPage(true);
    }

    /**
     * Branches on the stored contact. Status 11 shows the unmatched dialog and status 20 the
     * blocked dialog. Otherwise it opens chat, unless the previous page is of type 34 or 35, in
     * which case it just closes back to that page. Nothing happens when no contact is stored.
     */
    @Override
    public void onExit() {
        Contact findContact = app.dao.ContactManager.getInstance().findContact(this.uin);
        if (findContact != null) {
            if (findContact.isStatus11()) {
                showConfirmDialog(findContact);
            } else if (findContact.isStatus20()) {
                showAlternateDialog(findContact);
            } else {
                BasePage previousPage = this.window.getPreviousPage();
                if (previousPage == null || !(previousPage.getPageId().isType(34) || previousPage.getPageId().isType(35))) {
                    ChatWindow.openChat(this.uin);
                } else {
                    this.window.closeTopPage(true);
                }
            }
        }
    }
}
