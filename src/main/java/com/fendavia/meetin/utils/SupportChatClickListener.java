/*
 * Feedback-dialog confirm handler that opens a chat with the fixed id "100000" through ChatWindow.
 */
package com.fendavia.meetin.utils;

import android.content.DialogInterface;

import com.fendavia.meetin.chat.ChatWindow;

final class SupportChatClickListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        ChatWindow.openChat("100000");
    }
}
