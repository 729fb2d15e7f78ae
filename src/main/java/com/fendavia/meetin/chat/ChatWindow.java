/*
 * Chat page for one group. Construction resolves the group, picks the page type, builds the
 * conversation view and title bar, restores the input text and registers with ChatManager for
 * refreshes. Showing the page marks the group read and requests the peer profile. Hiding it
 * dismisses the dialog, unregisters, finishes a pending profile request and saves the input as a
 * draft. Refreshes that arrive while the page is hidden or paused are held in pendingRefresh and
 * replayed on resume or when focus returns.
 */
package com.fendavia.meetin.chat;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;

import com.lorlerex.network.MessagePacket;
import com.lorlerex.network.NetworkManager;
import com.fendavia.meetin.R;
import com.fendavia.meetin.contact.ContactManager;
import com.fendavia.meetin.db.generated.Group;
import com.fendavia.meetin.main.window.BasePage;
import com.fendavia.meetin.main.window.FunctionPageId;
import com.fendavia.meetin.main.window.NotificationNavigator;
import com.fendavia.meetin.main.window.PageException;
import com.fendavia.meetin.main.window.PageManagerHolder;
import com.fendavia.meetin.main.window.PageParam;
import com.fendavia.meetin.notification.NotificationHelper;
import com.fendavia.meetin.profile.Profile;
import com.fendavia.meetin.profile.ProfileManager;
import com.fendavia.meetin.ui.titlebar.TitleBarButton;
import com.fendavia.meetin.utils.DialogHelper;
import app.dao.GroupManager;
import app.photoviewer.PhotoViewerData;
import user.UserManager;
import app.util2.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class ChatWindow extends BasePage implements ChatUpdateListener, ChatInputListener, ChatRemoveListener {
    /*****
     * 聊天窗口
     */

    /**
     * Instantiates a new chat window.
     *
     * @param args bundles
     * @throws PageException the page exception
     */
    public ChatWindow(HashMap<String, Object> args) throws PageException {
        if (args == null) {
            group = null;
        } else {
            // A Group passed in the arguments takes precedence; otherwise the target uin is looked
            // up, and arguments with neither make the constructor throw PageException.
            group = (Group) args.get("BUNDLE_KEY_GROUP");
        }
        if (group == null) {
            String uin = (args == null) ? null : (String) args.get("BUNDLE_KEY_CHAT_TARGET_UIN");
            group = GroupManager.getInstance().findGroupByKey(uin);
            if (group == null) {
                throw new PageException("lack of BUNDLE_KEY_GROUP");
            }
        }
        String uin = group.getName();
        // Page type 35 is used for uin 100000 and 34 for any other; openChat applies the same
        // rule, so its page id matches.
        pageId.pageType = UserManager.isSameUin(uin, "100000") ? 35 : 34;
        pageId.pageTag = group.getName();

        // The profile may be null; the title then has no text until ChatContactCallback sets it
        // from the contact result.
        profile = ProfileManager.getInstance().loadProfile(group.getName());
        conversationView = (ChatConversationView) inflateView(R.layout.chat_conversation_view);
        conversationView.init(group);
        conversationView.setOnConversationClickListener(this);
        conversationView.setOnDeleteConversationClickListener(this);
        // the official service account (uin 100000) uses a different title bar mode
        pageConfig = PageParam.create(conversationView, 2, (profile != null) ? profile.name : null, pageId.pageType == 35 ? 0 : 3, true);
        pageConfig.getLeftItem().singleLine = true;

        if (group != null) {
            // Prefills the input from the group's notice text; onHide stores the current input
            // back through saveDraft.
            conversationView.inputBar.inputEditText.setText(group.getNotice());
        }
        conversationView.setProfile(profile);
        // From here on, ChatManager notifications reach the refresh method below.
        ChatManager.getInstance().addListener(this);
    }

    @Override
    public boolean handlesBack() {
        return conversationView.handleBackPress();
    }

    @Override
    public void onShow() {
        ChatManager.getInstance().markGroupRead(group, true);
        NotificationHelper.getInstance().cancelGroup(getContext(), 5);
        // The pending request is kept so that onHide can finish it; ChatContactCallback clears it
        // when the result arrives.
        contactRequest = ContactManager.getInstance().requestProfile(group.getName(), new ChatContactCallback(this));
        super.onShow();
    }

    @Override
    public void onHide() {
        super.onHide();
        dismissDialog();
        ChatManager.getInstance().removeListener(this);
        if (contactRequest != null) {
            NetworkManager.getInstance().finishRequest(contactRequest);
        }
        ChatManager.getInstance().markGroupRead(group, true);
        ChatManager.getInstance().saveDraft(group, conversationView.getInputText());
    }

    private void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public void refresh() {
        // 界面不可见或暂停时延后刷新
        if (this.isVisible() && !PageManagerHolder.getInstance().isPaused()) {
            flushPending();
        } else {
            pendingRefresh = true;
        }
    }

    /**
     * Clears the flag first, then reloads the view and marks the group read with false, unlike the
     * true passed in onShow and onHide.
     */
    private void flushPending() {
        pendingRefresh = false;
        if (conversationView != null) {
            conversationView.refresh();
            conversationView.reload();
        }
        ChatManager.getInstance().markGroupRead(group, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (pendingRefresh) {
            flushPending();
        }
    }

    @Override
    public void initView() {
        this.setGestureMode((byte) 1);
    }


    /**
     * Set when refresh arrives while the page is hidden or paused; onResume and onRegainFocus
     * consume it.
     */
    private boolean pendingRefresh = false;
    public Group group;
    ChatConversationView conversationView;
    /**
     * Profile action dialog, set by showActionMenu and cleared by ChatDialogCallback once an
     * action is taken.
     */
    public Dialog dialog = null;
    Profile profile;
    /**
     * Profile request started in onShow; null once ChatContactCallback has run.
     */
    MessagePacket contactRequest;

    @Override
    public void onSendText(Group group, String msgText) {
        // Blank input is ignored and kept; otherwise the untrimmed text is sent and the input
        // cleared.
        if (!TextUtils.isEmpty(msgText.trim())) {
            ChatManager.getInstance().sendText(group, msgText);
            conversationView.clearInput();
        }

    }

    @Override
    public boolean onContactClick(TitleBarButton contact) {
        showActionMenu();
        return true;
    }

    private void showActionMenu() {
        // No menu is shown until a profile exists, either loaded at construction or delivered by
        // the contact callback.
        if (profile != null) {
            dialog = DialogHelper.createSelectDialog(getContext(), group.getName(), new ChatDialogCallback(this));
            dialog.show();
        }
    }

    @Override
    public void onRegainFocus(BasePage from, Bundle bundle) {
        super.onRegainFocus(from, bundle);
        boolean handled = false;
        if (from != null && bundle != null) {
            // Returning from a page of type 20 with result 3, 4 or 5 closes this chat too, and
            // then no pending refresh is flushed.
            if (from.getPageId().isType(20)) {
                int status = bundle.getInt("BUNDLE_KEY_OPERATION_RESULT");
                if (status == 3 || status == 4
                        || status == 5) {
                    getPageManager().closeTopPage(true);
                    handled = true;
                }
            }
        }
        if (!handled && pendingRefresh) {
            flushPending();
        }
    }


    @Override
    public void onDestroy() {
        // Dropped so the view can be collected; flushPending and ChatContactCallback both check it
        // for null.
        conversationView = null;
        super.onDestroy();
    }

    @Override
    public void onRemove() {
        ChatManager.getInstance().deleteConversation(group.getName());
        getPageManager().closeTopPage(true);
    }

    @Override
    public void onSendImage(Group group, String path) {
        // The selected value is taken as a file path.
        ChatManager.getInstance().sendImage(group, new File(path));
    }

    @Override
    public void onShowPhoto(String url) {
        ArrayList<String> photos = new ArrayList<String>();
        photos.add(url);
        PhotoViewerData data = new PhotoViewerData();
        data.photos = photos;
        data.fullScreen = true;
        // Opens a full-screen photo viewer holding just this one URL.
        NotificationNavigator.createPage(10, "BUNDLE_KEY_PHOTO_VIEWER_DATA", data);
    }

    /**
     * Returns false without navigating when no group exists for the uin; otherwise it resumes a
     * page that uses the same type rule as the constructor and has the group as its argument.
     */
    public static boolean openChat(String uin) {
        Group group = GroupManager.getInstance().findGroupByKey(uin);
        if (group == null) {
            Logger.warn("没有该会话，无法打开聊天界面:" + uin);
            return false;
        }

        FunctionPageId pageId = new FunctionPageId(UserManager.isSameUin(uin, "100000") ? 35 : 34, uin);
        new NotificationNavigator(pageId, "BUNDLE_KEY_GROUP", group).resume();
        return true;
    }

}
