/*
 * Forwards a selected value to the conversation view's ChatInputListener as an image to send in
 * the view's group; ChatWindow treats the value as a file path.
 */
package com.fendavia.meetin.chat;

import android.text.TextUtils;

import com.fendavia.meetin.ui.widget.OnValueSelectedListener;

class ChatConversationInputListener implements OnValueSelectedListener {

    final ChatConversationView view;

    ChatConversationInputListener(ChatConversationView chatConversationView) {
        view = chatConversationView;
    }

    @Override
    public void onValueSelected(String value) {
        // Empty or null values are dropped here, so no send is attempted for them.
        if (!TextUtils.isEmpty(value)) {
            if (view.listener != null) {
                view.listener.onSendImage(view.group, value);
            }
        }
    }
}
