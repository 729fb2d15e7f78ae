/*
 * Handler callback that, on message what 1, takes the first queued ChatImageTask from
 * ChatManager's pending upload list. It starts that task's file transfer with the task's callback
 * and leaves the list unchanged. Any other what value is left unhandled by returning false.
 */
package com.fendavia.meetin.chat;

import android.os.Handler;
import android.os.Message;

import app.packet.PacketBuilder;
import app.util2.Logger;

/**
 * 收到消息1时，取出待上传列表中的第一张图片进行发送
 */
class ChatImageSendHandler implements Handler.Callback {

    final ChatManager chatManager;

    ChatImageSendHandler(ChatManager manager) {
        this.chatManager = manager;
    }

    @Override
    public boolean handleMessage(Message msg) {

        switch (msg.what) {
            case 0x01:  {
                if (!chatManager.pendingUploadList.isEmpty()) {
                    ChatImageTask imageTask = (ChatImageTask) chatManager.pendingUploadList.get(0);
                    try {
                        Logger.info("取出图片  进行 发送操作   ");
                        PacketBuilder.downloadFile(imageTask.file, imageTask.task, 5);
                    } catch (Exception e) {
                        Logger.error(e);
                    }
                }
            }
            return true;
        }
        return false;
    }


}
