/*
 * Click on the guide item's control; forwards to the close listener that the adapter attaches when
 * it creates the guide item.
 */
package com.fendavia.meetin.chat;

import android.view.View;

class ChatGroupGuideClickListener implements View.OnClickListener {

    final ChatGroupGuideItem item;

    ChatGroupGuideClickListener(ChatGroupGuideItem chatGroupGuideItem) {
        item = chatGroupGuideItem;
    }

    @Override
    public void onClick(View v) {
        item.closeListener.onGuideClose();
    }
}
