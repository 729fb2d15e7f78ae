package com.fendavia.meetin.chat;

import android.widget.AbsListView;

/**
 * Scroll listener of the chat message list: when the first row is in view, older messages are
 * loaded above it.
 */
class SendVerifyCodeRequest implements AbsListView.OnScrollListener {

    final ChatConversationView view;

    SendVerifyCodeRequest(ChatConversationView chatConversationView) {
        view = chatConversationView;
    }

    @Override
    public void onScrollStateChanged(AbsListView listView, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView listView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (firstVisibleItem == 0 && visibleItemCount > 0) {
            view.keepScrollPosition();
        }
    }
}
