/*
 * Runnable that calls refresh on each entry of ChatManager's listeners collection in iteration
 * order; every entry must be a ChatUpdateListener, or the cast fails.
 */
package com.fendavia.meetin.chat;

import java.util.Iterator;

class ChatUpdateNotifier implements Runnable {

    final ChatManager chatManager;

    ChatUpdateNotifier(ChatManager messageManager) {
        chatManager = messageManager;
    }

    @Override
    public void run() {
        Iterator it = chatManager.listeners.iterator();
        while (it.hasNext()) {
            ChatUpdateListener l = (ChatUpdateListener) it.next();
            l.refresh();
        }

    }


}
