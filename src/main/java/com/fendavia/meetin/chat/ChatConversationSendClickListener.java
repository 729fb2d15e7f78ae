/*
 * On a send click, passes the raw input text and the group to the view's listener, then scrolls
 * the conversation to the bottom whether or not a listener is set.
 */
package com.fendavia.meetin.chat;

import android.view.View;

class ChatConversationSendClickListener implements View.OnClickListener {


    final ChatConversationView view;

    ChatConversationSendClickListener(ChatConversationView chatConversationView) {
        view = chatConversationView;
    }

    @Override
    public void onClick(View p_view) {
        if (view.listener != null) {
            view.listener.onSendText(view.group, view.inputEdit.getText().toString());
        }
        view.scrollToBottom();
    }
}
