/*
 * Confirms deletion of a sent item whose send is still in progress.
 */
package com.fendavia.meetin.chat;

import android.content.DialogInterface;

class ChatSendDeleteDialogListener implements DialogInterface.OnClickListener {

    final ChatConversationSendItemView item;


    ChatSendDeleteDialogListener(ChatConversationSendItemView chatConversationSendItemView) {
        item = chatConversationSendItemView;
    }

    @Override
    public void onClick(DialogInterface p_dialog, int p_which) {
        // Integer.valueOf(0).equals is false for a null status, so only messages with status 0 are
        // cancelled: progress is set to 3, the upload is removed, and then the listener deletes
        // the item.
        if (Integer.valueOf(0).equals(item.conversation.getSendStatus())) {
            ChatManager.getInstance().updateUploadProgress(item.conversation.getSenderUin(), 3);
            ChatManager.getInstance().removeUpload(item.conversation.getSenderUin());
            if (item.itemClickListener != null) {
                item.itemClickListener.onItemDelete(item.conversation);
            }
        }
    }
}
