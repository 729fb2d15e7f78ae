/*
 * Row view for a received chat message, bound to one Conversation at a time. bind first finds the
 * child views once, then shows either an image bubble (read state 2) or a text bubble. It loads
 * the sender's avatar and, for read state 100001, adds a centred introduction tip below the row.
 * Images come from the thumbnail cache when present, otherwise from an asynchronous load. The row
 * acts as the image item's action listener: status icon clicks retry or cancel the load, and image
 * clicks and long clicks go to the ChatItemActionListener.
 */
package com.fendavia.meetin.chat;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.libs.emoji.EmojiconTextView;
import com.fendavia.meetin.R;
import com.fendavia.meetin.db.generated.Conversation;
import com.fendavia.meetin.profile.ProfileManager;
import com.fendavia.meetin.ui.badge.AvatarView;
import com.fendavia.meetin.utils.ImageLoader;

import app.base.BaseEngine;
import app.base.ResourceHelper;
import imageconfig.ImageLoadEngine;
import app.model.Bundle2;

public class ChatConversationReceivedItemView extends LinearLayout implements ChatImageActionListener {
    LinearLayout contentLayout = null;
    private AvatarView avatarView = null;
    private EmojiconTextView contentText = null;
    private ChatConversationDateView dateView = null;
    /**
     * This guards initViews, so the id lookups and listener setup run only once per view instance.
     */
    private boolean initialized = false;
    LinearLayout contentFrame = null;
    /**
     * Created on the first image bind and then reused; text binds only hide it.
     */
    ChatImageItemView imageItem;
    ChatItemActionListener itemClickListener = null;
    /**
     * Holds the last conversation passed to bind, and stays null until bind gets a non-null one;
     * the image callbacks dereference it.
     */
    Conversation conversation;
    /**
     * Created on the first bind with read state 100001 and only shown or hidden after that.
     */
    private ChatConversationDateView introDateView;

    public ChatConversationReceivedItemView(Context context) {
        super(context);
    }

    public ChatConversationReceivedItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (isInEditMode()) {
            BaseEngine.createInstance(context);
        }
    }

    public ChatConversationReceivedItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * This must run after the layout's children exist, because it finds them by id; bind calls it
     * first, so callers need not.
     */
    public void initViews() {
        if (!initialized) {
            avatarView = (AvatarView) findViewById(R.id.chat_conversation_head);
            contentText = (EmojiconTextView) findViewById(R.id.chat_conversation_content);
            contentLayout = (LinearLayout) findViewById(R.id.chat_conversation_content_layout);
            contentFrame = (LinearLayout) findViewById(R.id.chat_conversation_content_frame);
            contentFrame.setOnLongClickListener(new ChatReceivedItemLongClickListener(this));
            dateView = (ChatConversationDateView) findViewById(R.id.chat_conversation_date);
            avatarView.resetImageSize();
            avatarView.setOnClickListener(new ChatReceivedItemClickListener(this));
            initialized = true;
        }
    }

    /**
     * A null conversation leaves the row exactly as the previous bind left it.
     */
    public void bind(Conversation conv) {
        initViews();
        if (conv != null) {
            conversation = conv;
            dateView.bind(conversation);
            // Read state 2 marks an image message: the bubble loses its background and left
            // margin, and the avatar gets the image top margin.
            if (conversation.getReadState() == 2) {
                //接收的图片消息
                contentText.setVisibility(View.GONE);
                contentFrame.setBackgroundDrawable(null);
                ((MarginLayoutParams) avatarView.getLayoutParams()).topMargin = ResourceHelper.getDimensionPixelSize(R.dimen.chat_conversation_head_top_margin_with_image);
                ((MarginLayoutParams) contentFrame.getLayoutParams()).leftMargin = 0;
                // This clears any bitmap left from an earlier bind, so it is not shown while the
                // new image loads.
                if (imageItem != null) {
                    imageItem.getImageView().setImageDrawable(null);
                }
                showImageView();
            } else {
                //接收的文本消息
                ((MarginLayoutParams) contentFrame.getLayoutParams()).leftMargin = ResourceHelper.getDimensionPixelSize(R.dimen.chat_conversation_send_content_layout_right_margin);
                ((MarginLayoutParams) avatarView.getLayoutParams()).topMargin = 0;
                contentFrame.setBackgroundResource(R.drawable.chat_conversation_receive_content_bg);
                contentText.setVisibility(View.VISIBLE);
                if (imageItem != null) {
                    imageItem.setVisibility(View.GONE);
                }
                contentText.setText(conversation.getContentText());
            }
            // When isPeerContact is true, the own profile's avatar URL is used; otherwise it is
            // the description of the user profile's region bundle, or empty when either is null.
            String headUrl = "";
            if (conversation.isPeerContact())
                headUrl = ProfileManager.getInstance().getProfile().avatarUrl;
            else {
                Bundle2 profile = (conversation.getUserProfile() == null) ? null : conversation.getUserProfile().getRegion();
                headUrl = (profile == null) ? "" : profile.getDescription();
            }
            avatarView.loadImageSized(headUrl, null);

            getContentLayout().setVisibility(View.VISIBLE);
            this.setVisibility(View.VISIBLE);

            // addView appends the tip after the row's existing children, centred with equal top
            // and bottom margins; later binds only toggle its visibility.
            if (conv.getReadState() == 100001) {
                if (introDateView == null) {
                    introDateView = new ChatConversationDateView(getContext());
                    introDateView.setText(R.string.chat_tips_introduce);
                    LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                    lp.topMargin = ResourceHelper.getDimensionPixelSize(R.dimen.chat_conversation_content_y_margin);
                    lp.bottomMargin = ResourceHelper.getDimensionPixelSize(R.dimen.chat_conversation_content_y_margin);
                    lp.gravity = Gravity.CENTER_HORIZONTAL;
                    addView(introDateView, lp);
                } else {
                    introDateView.setVisibility(View.VISIBLE);
                }
            } else if (introDateView != null) {
                introDateView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The image item is built once with the received-side flag (false) and added to the content
     * frame, then sized for the current conversation before loading.
     */
    private void showImageView() {
        if (imageItem == null) {
            imageItem = new ChatImageItemView(getContext(), false, this);
            contentFrame.addView(imageItem);
        }
        imageItem.setImageSize(conversation);
        imageItem.setVisibility(View.VISIBLE);
        loadImage();
    }

    @Override
    public void onStatusIconClick(ChatImageItemView itemView, int state) {
        // State 1 retries the load. State 6 cancels the running display and returns the item to
        // state 1, so the next icon click retries. Other states are ignored.
        switch (state) {
            case 1:
                loadImage();
                break;
            case 6:
                // cancel the running download and fall back to the retry state
                ImageLoadEngine.getInstance().cancelDisplay(imageItem.getImageView());
                imageItem.setCurrentState(1);
                break;
        }
    }

    @Override
    public void onImageClick(ChatImageItemView itemView, int state) {
        // Only state 4, which loadCachedImage sets on a cache hit, opens the image, and it passes
        // the content text as the path.
        if (itemClickListener != null && state == 4) {
            itemClickListener.onImageClick(conversation.getContentText());
        }
    }

    @Override
    public void onImageLongClick(ChatImageItemView itemView, int state) {
        if (itemClickListener != null) {
            itemClickListener.onItemLongClick(conversation, ChatConversationReceivedItemView.this, contentLayout, contentFrame);
        }
    }

    /**
     * The cache is tried first; on a miss the item shows state 0 and an asynchronous load starts,
     * with a listener that receives this row and the path.
     */
    private void loadImage() {
        imageItem.setImageSize(conversation);
        String path = conversation.getContentText();
        boolean cached = loadCachedImage(path, true);
        if (!cached) {
            imageItem.setCurrentState(0);
            ImageLoader.loadChatImage(path, true, true, imageItem.getImageView(),
                    new ChatReceivedImageLoadListener(this, path), null);
        }
    }

    /**
     * On a thumbnail cache hit this sets state 4 and loads with no listener, passing display
     * through; it returns whether the cache hit.
     */
    boolean loadCachedImage(String path, boolean display) {
        boolean cached = ImageLoader.isThumbCached(-1, path);
        if (cached) {
            imageItem.setCurrentState(4);
            ImageLoader.loadChatImage(path, false, display, imageItem.getImageView(), null, null);
            return true;
        }
        return false;
    }

    public Conversation getConversation() {
        return conversation;
    }

    /**
     * The avatar load is cancelled before detaching, so it does not finish into a view that has
     * left the window.
     */
    @Override
    protected void onDetachedFromWindow() {
        if (avatarView != null) {
            avatarView.cancelLoad();
        }
        super.onDetachedFromWindow();
    }

    public void setOnConversationItemClickListener(ChatItemActionListener listener) {
        itemClickListener = listener;
    }

    /**
     * This is null until initViews has run.
     */
    public LinearLayout getContentLayout() {
        return contentLayout;
    }
}
