/*
 * Forwards a click on a sent message row to the item's listener as onItemClick; nothing happens if
 * either the listener or the conversation is unset.
 */
package com.fendavia.meetin.chat;

import android.view.View;

class ChatSendItemClickListener implements View.OnClickListener {

    final ChatConversationSendItemView item;

    ChatSendItemClickListener(ChatConversationSendItemView chatConversationSendItemView) {
        item = chatConversationSendItemView;
    }

    @Override
    public void onClick(View v) {
        if (item.itemClickListener != null && item.conversation != null) {
            item.itemClickListener.onItemClick(item.conversation);
        }
    }
}
