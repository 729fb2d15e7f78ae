/*
 * Handler callback that shows upload progress carried in message what 1 on a sent image item, but
 * only while the conversation's send status is 0.
 */
package com.fendavia.meetin.chat;

import android.os.Handler;
import android.os.Message;

class ChatSendProgressHandler implements Handler.Callback {

    final ChatConversationSendItemView item;

    ChatSendProgressHandler(ChatConversationSendItemView chatConversationSendItemView) {
        item = chatConversationSendItemView;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 0x01:
                // 上传进度显示限制在20到90之间
                if (Integer.valueOf(0).equals(item.conversation.getSendStatus())) {
                    // Example: arg1 5 shows 20, 45 shows 45, and 95 shows 90; a null status is
                    // skipped by the equals check.
                    if (msg.arg1 >= 90) {
                        item.imageItem.setUploadProgress(90);
                    } else if (msg.arg1 < 20) {
                        item.imageItem.setUploadProgress(20);
                    } else {
                        item.imageItem.setUploadProgress(msg.arg1);
                    }
                }
                return true;
        }
        return false;
    }
}
