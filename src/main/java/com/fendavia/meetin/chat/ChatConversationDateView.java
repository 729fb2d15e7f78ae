/*
 * Text label that shows a chat message's date as a rounded notice bubble, or hides itself for
 * flagged conversations. Every constructor applies the same padding, background, colour and pixel
 * text size, so inflated and code-created labels look alike.
 */
package com.fendavia.meetin.chat;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.lorlerex.ui.SpaTextView;
import com.fendavia.meetin.R;
import com.fendavia.meetin.db.generated.Conversation;
import com.fendavia.meetin.utils.FormatUtils;

import app.base.BaseEngine;
import app.base.ResourceHelper;

public class ChatConversationDateView extends SpaTextView {
    public ChatConversationDateView(Context context) {
        super(context);
        applyTypeface();
    }

    public ChatConversationDateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only in the layout editor preview, this creates the BaseEngine instance before
        // applyTypeface reads resources through ResourceHelper.
        if (isInEditMode()) {
            BaseEngine.createInstance(context);
        }
        applyTypeface();
    }

    public ChatConversationDateView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyTypeface();
    }

    protected void applyTypeface() {
        setBackgroundResource(R.drawable.chat_conversation_notice_item_bkg);
        int paddingX = ResourceHelper.getDimensionPixelSize(R.dimen.chat_conversation_date_item_padding_x);
        int paddingY = ResourceHelper.getDimensionPixelSize(R.dimen.chat_conversation_date_item_padding_y);
        this.setPadding(paddingX, paddingY, paddingX, paddingY);
        setTextColor(ResourceHelper.getColor(R.color.chat_conversation_tips_text_color));
        // The size is already in pixels from getDimensionPixelSize, so it is passed with the pixel
        // unit; the default scaled unit would convert it a second time.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceHelper.getDimensionPixelSize(R.dimen.chat_conversation_date_text_size));
    }

    public void bind(Conversation conversation)
    {
        // Flagged conversations drop the label entirely, since GONE also frees its space;
        // otherwise the message time is formatted and shown.
        if (conversation.isFlagged()) {
            setVisibility(View.GONE);
        } else {
            setVisibility(View.VISIBLE);
            this.setText(FormatUtils.formatConversationDateTime(conversation.getMsgTime()));
        }

    }

}
