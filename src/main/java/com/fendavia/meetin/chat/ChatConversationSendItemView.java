/*
 * Row view for a chat message the user sent, showing send progress or failure. bind maps the send
 * status to the clock spinner and failed icon, then shows either an image bubble (read state 2) or
 * a text bubble. While an image is still sending, the row registers with ChatManager as upload
 * callback. onProgress records the highest progress in the conversation's flag bits and posts it
 * through a WeakHandler to ChatSendProgressHandler. Status icon clicks on the image either confirm
 * deletion or forward a retry to the ChatItemActionListener.
 */
package com.fendavia.meetin.chat;

import android.app.Dialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.libs.emoji.EmojiconTextView;
import com.fendavia.meetin.R;
import com.fendavia.meetin.db.generated.Conversation;
import com.fendavia.meetin.main.MainActivityManager;
import com.fendavia.meetin.ui.widget.ClockProgressView;
import com.fendavia.meetin.utils.DialogHelper;
import com.fendavia.meetin.utils.ImageLoader;

import app.util2.FileUtils;
import app.util2.WeakHandler;
import app.base.BaseEngine;
import app.base.ResourceHelper;

public class ChatConversationSendItemView extends LinearLayout implements ChatImageActionListener, ChatProgressListener {
    LinearLayout contentLayout = null;
    private EmojiconTextView contentText = null;
    LinearLayout contentFrame = null;
    ChatImageItemView imageItem;
    Conversation conversation;
    private ChatConversationDateView dateView = null;
    /**
     * onProgress posts a message with what 1 and the progress as arg1 here, so
     * ChatSendProgressHandler applies it from the message queue.
     */
    private WeakHandler sendHandler;
    private ClockProgressView progressView = null;
    private boolean initialized = false;
    private View failedView = null;

    ChatItemActionListener itemClickListener = null;

    public ChatConversationSendItemView(Context context) {
        super(context);
    }

    public ChatConversationSendItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (isInEditMode())
            BaseEngine.createInstance(context);
    }

    public ChatConversationSendItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Only in the editor preview, this gives the bubble its send background, which bind would
     * otherwise set.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (isInEditMode()) {
            findViewById(R.id.chat_conversation_content_frame).setBackgroundResource(R.drawable.chat_conversation_send_content_bg);
        }
    }

    /**
     * The lookups and listeners are set up once, guarded by initialized; bind calls this first.
     */
    public void initViews() {
        if (!initialized) {
            contentText = (EmojiconTextView) findViewById(R.id.chat_conversation_content);
            contentFrame = (LinearLayout) findViewById(R.id.chat_conversation_content_frame);
            contentLayout = (LinearLayout) findViewById(R.id.chat_conversation_content_layout);
            contentFrame.setOnLongClickListener(new ChatSendItemLongClickListener(this));
            dateView = (ChatConversationDateView) findViewById(R.id.chat_conversation_date);
            progressView = (ClockProgressView) findViewById(R.id.chat_conversation_send_progress);
            failedView = findViewById(R.id.chat_conversation_status_failed);
            failedView.setOnClickListener(new ChatSendItemClickListener(this));
            sendHandler = new WeakHandler(new ChatSendProgressHandler(this));
            initialized = true;
        }
    }

    public void bind(Conversation conv) {
        initViews();
        // A null conversation or send status 3 returns before any change, so the row keeps its
        // previous content and conversation.
        if (conv == null || Integer.valueOf(3).equals(conv.getSendStatus()))
            return;

        conversation = conv;
        dateView.bind(conversation);
        // A null status counts as 1, so a message with no status shows neither spinner nor failed
        // icon.
        int status = conversation.getSendStatus() == null ? 1 : conversation.getSendStatus();
        // Status 0 runs the spinner only for images, status 1 clears both indicators and status 2
        // shows the failed icon. Any other value leaves the indicators as they were.
        switch (status) {
            case 0:
                if (conversation.getReadState() == 2) {
                    progressView.setVisibility(View.VISIBLE);
                    progressView.start();
                } else {
                    progressView.stop();
                    progressView.setVisibility(View.GONE);
                }
                failedView.setVisibility(View.INVISIBLE);
                break;
            case 1:
                progressView.stop();
                progressView.setVisibility(View.GONE);
                failedView.setVisibility(View.INVISIBLE);
                break;
            case 2:
                progressView.stop();
                progressView.setVisibility(View.GONE);
                failedView.setVisibility(View.VISIBLE);
                break;
        }
        // For images the failed icon is always hidden, overriding the switch; failure is shown
        // through image item state 3 instead.
        if (conv.getReadState() == 2) {
            contentText.setVisibility(View.GONE);
            if (imageItem != null)
                imageItem.getImageView().setImageDrawable(null);
            showImageView();
            contentFrame.setBackgroundDrawable(null);
            failedView.setVisibility(View.GONE);
            ((MarginLayoutParams) contentFrame.getLayoutParams()).rightMargin = 0;
            // Upload progress is subscribed only while sending, keyed by the conversation's sender
            // uin.
            if (status == 0)
                ChatManager.getInstance().setUploadCallback(this, conversation.getSenderUin());
        } else {
            if (imageItem != null)
                imageItem.setVisibility(View.GONE);
            contentText.setVisibility(View.VISIBLE);
            contentFrame.setBackgroundResource(R.drawable.chat_conversation_send_content_bg);
            ((MarginLayoutParams) contentFrame.getLayoutParams()).rightMargin = ResourceHelper.getDimensionPixelSize(R.dimen.chat_conversation_send_content_layout_right_margin);
            contentText.setText(conversation.getContentText());
        }
    }

    private void showImageView() {
        if (imageItem == null) {
            imageItem = new ChatImageItemView(getContext(), true, this);
            contentFrame.addView(imageItem);
        }
        imageItem.setImageSize(conversation);
        imageItem.setVisibility(View.VISIBLE);
        // Item state 2 means sending, 3 means failed and 5 covers every other status. Sending
        // replays the stored flag bits as progress, so a rebound row resumes at its last known
        // value.
        if (Integer.valueOf(0).equals(conversation.getSendStatus())) {
            imageItem.setCurrentState(2);
            onProgress(conversation.getFlagBits() == null ? 0 : conversation.getFlagBits());
        } else if (Integer.valueOf(2).equals(conversation.getSendStatus())) {
            imageItem.setCurrentState(3);
        } else {
            imageItem.setCurrentState(5);
        }
        // Local paths are turned into file URIs before loading, and no listener is attached.
        ImageLoader.loadChatImage(FileUtils.toFileUriIfLocal(conversation.getContentText()), false, true, imageItem.getImageView(), null, null);
    }

    /**
     * State 2 (sending) asks for confirmation before deleting. State 3 (failed) forwards
     * onItemClick, which ChatConversationView implements as a resend.
     */
    @Override
    public void onStatusIconClick(ChatImageItemView itemView, int state) {
        switch (state) {
            case 2:
                Dialog dialog = DialogHelper.buildCancelOkDialogText(MainActivityManager.getInstance().getCurrentActivity(), null, ResourceHelper.getString(R.string.chat_delete_conversation_dialog_msg), new ChatSendDeleteDialogListener(this));
                dialog.show();
                break;
            case 3:
                if (itemClickListener != null && conversation != null)
                    itemClickListener.onItemClick(conversation);
                break;
        }
    }

    @Override
    public void onImageClick(ChatImageItemView itemView, int state) {
        // Unlike the received row, any state opens the image, using the file URI form of the path.
        if (itemClickListener != null)
            itemClickListener.onImageClick(FileUtils.toFileUriIfLocal(conversation.getContentText()));
    }

    @Override
    public void onImageLongClick(ChatImageItemView itemView, int state) {
        if (itemClickListener != null)
            itemClickListener.onItemLongClick(conversation, ChatConversationSendItemView.this, contentLayout, contentFrame);
    }

    public Conversation getConversation() {
        return conversation;
    }

    public void setOnConversationItemClickListener(ChatItemActionListener listener) {
        itemClickListener = listener;
    }

    public LinearLayout getContentLayout() {
        return contentLayout;
    }

    /**
     * Text messages ignore progress. The flag bits only rise: with 40 stored, a report of 30 keeps
     * 40 but still posts 30 to the handler.
     */
    @Override
    public void onProgress(int progress) {
        if (conversation.getReadState() == 2) {
            if (progress >= (conversation.getFlagBits() == null ? 0 : conversation.getFlagBits()))
                conversation.setFlagBits(progress);
            sendHandler.obtainMessageWithArgs(1, progress, 0).sendToTarget();
        }
    }
}
