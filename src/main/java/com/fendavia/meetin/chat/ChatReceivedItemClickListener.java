/*
 * Opens the received item's image by its conversation's peer uin, marking the path as not local;
 * nothing happens without both a listener and a conversation.
 */
package com.fendavia.meetin.chat;

import android.view.View;

class ChatReceivedItemClickListener implements View.OnClickListener {

    final ChatConversationReceivedItemView item;

    ChatReceivedItemClickListener(ChatConversationReceivedItemView chatConversationReceivedItemView) {
        item = chatConversationReceivedItemView;
    }

    @Override
    public void onClick(View p_view) {
        if (item.itemClickListener != null && item.conversation != null) {
            item.itemClickListener.onImageOpen(item.conversation.getPeerUin(), false);
        }
    }
}
