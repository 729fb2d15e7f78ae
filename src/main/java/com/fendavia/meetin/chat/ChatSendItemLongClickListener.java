/*
 * Forwards a long press on a sent row with its conversation, row, content layout and frame, and
 * returns true so the event is consumed even with no listener.
 */
package com.fendavia.meetin.chat;

import android.view.View;

class ChatSendItemLongClickListener implements View.OnLongClickListener {

    final ChatConversationSendItemView item;

    ChatSendItemLongClickListener(ChatConversationSendItemView chatConversationSendItemView) {
        item = chatConversationSendItemView;
    }

    @Override
    public boolean onLongClick(View v) {
        if (item.itemClickListener != null) {
            item.itemClickListener.onItemLongClick(item.conversation, item, item.contentLayout, item.contentFrame);
        }
        return true;
    }
}
