/*
 * Reacts to the profile action dialog that ChatWindow opens. Each action clears the window's
 * dialog reference so onHide will not dismiss it again, and unmatch or block also close the chat
 * page.
 */
package com.fendavia.meetin.chat;

import com.fendavia.meetin.ui.dialog.ProfileActionListener;

class ChatDialogCallback implements ProfileActionListener {

    final ChatWindow window;

    ChatDialogCallback(ChatWindow chatWindow) {
        window = chatWindow;
    }

    @Override
    public void onReport(String uin) {
        window.dialog = null;
    }

    @Override
    public void onUnmatch(String uin) {
        window.dialog = null;
        window.getPageManager().closeTopPage(true);
    }

    @Override
    public void onBlock(String uin) {
        window.dialog = null;
        window.getPageManager().closeTopPage(true);
    }
}
