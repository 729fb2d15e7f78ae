/*
 * Scrolls the conversation view to the bottom each time the input method is shown, so the newest
 * messages stay visible above the keyboard.
 */
package com.fendavia.meetin.chat;

import com.fendavia.meetin.ui.widget.OnShowInputMethodCallback;

class ChatConversationViewListener implements OnShowInputMethodCallback {

    final ChatConversationView view;

    ChatConversationViewListener(ChatConversationView chatConversationView) {
        view = chatConversationView;
    }

    @Override
    public void onShowInputMethod() {
        view.scrollToBottom();
    }
}
