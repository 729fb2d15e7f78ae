/*
 * Closes the group list guide for good: it clears the adapter flag, saves the setting that the
 * adapter constructor reads, and reloads the list with a change notification.
 */
package com.fendavia.meetin.chat;

import app.storage.UserSettings;

class ChatGroupGuideCloseHandler implements ChatGuideCloseListener {

    final ChatGroupListAdapter adapter;

    ChatGroupGuideCloseHandler(ChatGroupListAdapter chatGroupListAdapter) {
        adapter = chatGroupListAdapter;
    }

    @Override
    public void onGuideClose() {
        adapter.showGuide = false;
        UserSettings.getInstance().setNeedShowGroupGuide(false);
        adapter.reloadGroups(true);
    }
}
