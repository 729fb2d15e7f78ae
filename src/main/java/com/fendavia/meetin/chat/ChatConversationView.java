/*
 * Chat screen body that joins the message list, the input bar and a delete button. init must run
 * once after inflation, before setGroup, setProfile, clearInput or getInputText, because it sets
 * the adapter and input fields they use. Long-pressing a message opens a popup with delete or
 * copy. Delete collapses the row with a height animation, and the animation listener later reports
 * the change. Image and resend actions from the rows come back through the ChatItemActionListener
 * methods, and history is paged in by the list's scroll listener.
 */
package com.fendavia.meetin.chat;

import android.content.ClipboardManager;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.lorlerex.ui.SpaTextView;
import com.fendavia.meetin.R;
import com.fendavia.meetin.db.generated.Conversation;
import com.fendavia.meetin.db.generated.Group;
import com.fendavia.meetin.main.window.NotificationNavigator;
import com.fendavia.meetin.profile.Profile;
import com.fendavia.meetin.ui.widget.SpaInputBar;

import app.ui.animation.HeightAnimation;
import app.util2.ViewUtils;
import app.base.ResourceHelper;
import app.popup.MultiButtonListener;
import app.popup.MultiButtonPopup;

public class ChatConversationView extends LinearLayout implements View.OnClickListener, MultiButtonListener, ChatItemActionListener {
    private ListView listView = null;
    private ChatMessageAdapter adapter;
    private MultiButtonPopup popupWindow;
    private SpaTextView deleteButton = null;
    /**
     * Both are set on each long click; the delete animation collapses one of them.
     */
    private View anchorView = null, bottomAnchorView = null;
    private Conversation selectedConversation = null;
    private Profile profile;
    ChatInputListener listener = null;
    /**
     * Holds the running delete animation; long clicks are ignored until it has ended.
     */
    private HeightAnimation popupAnimation = null;
    private ChatRemoveListener deleteListener = null;
    public SpaInputBar inputBar;
    EditText inputEdit;
    /**
     * This guards against loading history again while a load is already in progress.
     */
    private boolean loadingHistory = false;
    Group group;

    public ChatConversationView(Context context) {
        super(context);
    }

    public ChatConversationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChatConversationView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * The popup is dismissed and both listeners are dropped, so nothing calls out after detach.
     */
    @Override
    protected void onDetachedFromWindow() {
        if (popupWindow != null)
            popupWindow.dismiss();
        listener = null;
        deleteListener = null;
        super.onDetachedFromWindow();
    }

    /**
     * The scroll listener, input callbacks and send button all receive this view, so the later
     * scroll, input and send actions land back here.
     */
    protected void init(Group grp) {
        group = grp;
        listView = (ListView) findViewById(R.id.chat_conversation_listview);
        setupAdapter(group);
        listView.setOnScrollListener(new SendVerifyCodeRequest(this));

        inputBar = (SpaInputBar) findViewById(R.id.chat_send_editview_wrapper);
        inputBar.loadResources();
        inputBar.setOnGetImagePathCallback(new ChatConversationInputListener(this));
        inputBar.setOnShowInputMethodCallback(new ChatConversationViewListener(this));
        inputEdit = inputBar.inputEditText;
        inputBar.sendButton.setOnClickListener(new ChatConversationSendClickListener(this));
        deleteButton = (SpaTextView) findViewById(R.id.chat_delete_conversation);
        deleteButton.setBackgroundDrawable(ResourceHelper.getDefaultTintedDrawable(R.drawable.round_btn_bkg));
    }

    public void setGroup(Group grp) {
        group = grp;
        // This needs the adapter that init creates.
        adapter.setGroup(group);
    }

    private void setupAdapter(Group group) {
        adapter = new ChatMessageAdapter(getContext(), group);
        listView.setAdapter(adapter);

        adapter.setConversationItemClickListener(this);
        scrollToBottom();
    }

    /**
     * Older messages are prepended while the same rows stay on screen. With the first visible row
     * at 3 and 20 rows added, the selection moves to 23. Nothing moves when none are added.
     */
    final void keepScrollPosition() {
        if (loadingHistory)
            return;
        loadingHistory = true;

        int position = listView.getFirstVisiblePosition();
        int added = adapter.loadMore(false);
        if (added != 0) {
            adapter.notifyDataSetChanged();
            listView.setSelection(position + added);
        }
        loadingHistory = false;
    }

    /**
     * The group is taken from the adapter, then the current profile is re-applied to refresh the
     * input bar and delete button.
     */
    public void reload() {
        ChatMessageAdapter chatAdapter = (ChatMessageAdapter) listView.getAdapter();
        group = chatAdapter.getGroup();
        setProfile(profile);
    }

    public void setProfile(Profile prf) {
        profile = prf;
        // An unmatched or blocked peer (contact state 11 or 20) gets the delete button instead of the input.
        boolean removed = app.dao.ContactManager.getInstance().isSpecialStatus(group.getName());
        // group must be set before this runs. The input bar and delete button are always shown
        // mutually exclusively.
        inputEdit.setHint(getContext().getResources().getString(R.string.chat_input_text_hint));
        inputBar.setVisibility(removed ? GONE : VISIBLE);
        deleteButton.setVisibility(removed ? VISIBLE : View.GONE);
    }

    public void refresh() {
        if (adapter != null)
            adapter.refresh(true);
    }

    public void setOnConversationClickListener(ChatInputListener inputListener) {
        listener = inputListener;
    }

    public void clearInput() {
        inputEdit.setText("");
    }

    /**
     * A press outside the input bar hides the keyboard and panels, and the event is still
     * dispatched so the list receives the touch.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ViewUtils.isActionDownOutside(ev, inputBar)) {
            ViewUtils.hideKeyboard(inputEdit);
            inputBar.hidePanels();
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * This asks for the position equal to the item count, one past the last index, to land at the
     * end of the list.
     */
    final void scrollToBottom() {
        listView.setSelection(listView.getCount());
    }

    @Override
    public void onImageOpen(String imagePath, boolean isBack) {
        // This opens page 20 with the group name as uin and the current profile.
        NotificationNavigator.createPage(20,
                "BUNDLE_KEY_UIN", group.getName(),
                "BUNDLE_KEY_PROFILE", profile
        );
    }

    @Override
    public void onItemClick(Conversation conversation) {
        ChatManager.getInstance().resend(conversation);
    }

    /**
     * The popup is closed first, then the emoji panel; this returns true only when one of them was
     * closed.
     */
    public boolean handleBackPress() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            return true;
        } else if (inputBar != null && inputBar.isEmojiPanelShown()) {
            inputBar.hidePanels();
            return true;
        }
        return false;
    }

    /**
     * x centres the popup over the clicked view. y lifts it by the clicked view's height plus the
     * button height. For example, heights 80 and 60 give y = -140; with the anchor's bottom at 100
     * that is -40 ≤ 0, so there is no room above and the popup drops below with the up-arrow
     * background.
     */
    private void showPopup(View clickView, View anchorView) {
        int x = (clickView.getWidth() / 2) - (popupWindow.getContentWidth() / 2);
        int y = -(clickView.getHeight() + popupWindow.getButtonHeight());
        if (anchorView.getBottom() + y <= 0) {
            popupWindow.setBackgroundRes(R.drawable.black_popup_window_up);
            y = 0;
        } else {
            popupWindow.setBackgroundRes(R.drawable.black_popup_window_down);
        }
        popupWindow.showAsDropDown(clickView, x, y);
    }

    @Override
    public void onButtonClick(int id) {
        popupWindow.dismiss();
        // Id 0 deletes and id 1 copies the text; image rows show only the delete button, so they
        // produce only id 0.
        switch (id) {
            case 0: {
                ChatMessageAdapter chatAdapter = (ChatMessageAdapter) listView.getAdapter();
                int position = chatAdapter.indexOfMessage(selectedConversation);
                showDeleteAnimation(position);
            }
            break;
            case 1: {
                ClipboardManager cm = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                cm.setText(selectedConversation.getContentText());
            }
            break;
        }
    }

    public void showDeleteAnimation(int position) {
        // When the next item is flagged, its date label is hidden, so only this row's content
        // layout collapses. Otherwise the whole row collapses to zero height over 200 ms, and the
        // listener gets the position.
        Conversation c = (Conversation) listView.getAdapter().getItem(position + 1);
        if (c != null && c.isFlagged()) {
            popupAnimation = new HeightAnimation(bottomAnchorView, 0);
            popupAnimation.setDuration(200);
            bottomAnchorView.startAnimation(popupAnimation);
        } else {
            popupAnimation = new HeightAnimation(anchorView, 0);
            popupAnimation.setDuration(200);
            anchorView.startAnimation(popupAnimation);
        }
        popupAnimation.setAnimationListener(new InputBarTouchListener(this, position));
    }

    /**
     * This hands ChatManager the previous, current and next messages around the position, in that
     * order.
     */
    final void onMessageContext(int position) {
        Conversation c = (Conversation) listView.getAdapter().getItem(position + 1);
        Conversation nc = (Conversation) listView.getAdapter().getItem(position);
        Conversation pc = (Conversation) listView.getAdapter().getItem(position - 1);
        ChatManager.getInstance().onMessageChanged(group, pc, nc, c);
    }

    @Override
    public void onItemLongClick(Conversation conversation, View anchorView, View bottomAnchorView, View clickView) {
        // Long clicks are ignored while a delete animation runs, and the popup is created once and
        // reused.
        if (popupAnimation == null || popupAnimation.hasEnded()) {
            if (popupWindow == null) {
                popupWindow = new MultiButtonPopup(getContext());
                popupWindow.setListener(this);
            } else if (popupWindow.isShowing())
                popupWindow.dismiss();
            if (conversation.getReadState() == 2) {
                popupWindow.setButtons(new String[]{ResourceHelper.getString(R.string.delete)});
            } else {
                popupWindow.setButtons(ResourceHelper.getStringArray(R.array.conversationPopupWindow));
            }
            this.anchorView = anchorView;
            this.bottomAnchorView = bottomAnchorView;
            selectedConversation = conversation;
            showPopup(clickView, anchorView);
        }
    }

    public void setOnDeleteConversationClickListener(ChatRemoveListener listener) {
        deleteListener = listener;
        // The click listener is attached only when a delete listener is supplied.
        deleteButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (deleteListener != null)
            deleteListener.onRemove();
    }

    /**
     * The deleted message's position is looked up so its neighbours can be reported through
     * onMessageContext.
     */
    @Override
    public void onItemDelete(Conversation conversation) {
        ChatMessageAdapter chatAdapter = (ChatMessageAdapter) listView.getAdapter();
        int position = chatAdapter.indexOfMessage(conversation);
        onMessageContext(position);
    }


    @Override
    public void onImageClick(String imagePath) {
        if (listener != null)
            listener.onShowPhoto(imagePath);
    }

    public String getInputText() {
        String text = inputEdit.getText().toString();
        return text;
    }
}
