/*
 * Tracks the upload of one image message and then hands the message on for sending. Upload
 * progress is reported as a percentage to an optional listener and persisted on the message.
 * Success fills the message with the uploaded image's URL and size and starts the send, while
 * failure marks the message failed. In both outcomes the upload is removed from ChatManager by the
 * message's sender uin.
 */
package com.fendavia.meetin.chat;

import android.text.TextUtils;

import com.lorlerex.network.ParseResult;
import com.lorlerex.network.ResponseHandler;
import com.fendavia.meetin.db.generated.Conversation;

import app.dao.ConversationManager;
import app.model.FileResult;
import app.model.Settings2;
import app.socket.ErrorCode;
import app.socket.Packet;
import app.util2.Logger;

/**
 * 图片消息发送回调
 */
class ChatImageSendCallback extends ResponseHandler<FileResult> {

    final ChatManager chatManager;
    Conversation message = null;
    int progress;
    /**
     * Optional UI progress receiver; every use checks it for null.
     */
    ChatProgressListener listener;

    /**
     * Instantiates a new send msg image callback.
     *
     * @param manager the chat manager
     * @param owner the owner
     */
    public ChatImageSendCallback(ChatManager manager, Conversation owner) {
        super(new FileResult());
        chatManager = manager;
        message = owner;
    }

    @Override
    public boolean isValid(ParseResult<FileResult> msgSend) {
        // A response is valid only when its body carries a non-empty path.
        return !TextUtils.isEmpty(msgSend.body.getPath());
    }

    @Override
    public void onSuccess(Packet<?> request, Settings2 h, FileResult future) {
        Logger.info("ChatManager", "sendMsgImageCallback Success. url:" + future.getInfo().getUrl());
        if (listener != null) {
            listener.onProgress(100);
        }

        chatManager.removeUpload(message.getSenderUin());
        // Status 3 skips the send; otherwise the URL becomes the content, the height goes to
        // subType and the width to msgType before startSending.
        if (message.getSendStatus() != 3) {
            message.setContentText(future.getInfo().getUrl());
            message.setSubType(future.getInfo().getHeight());
            message.setMsgType(future.getInfo().getWidth());
            ConversationManager.getInstance().updateProgress(message, 100);
            chatManager.startSending(message);
        }

    }

    @Override
    public void onProgress(Packet<?> request, int written, int total) {
        // Example: 150 of 600 bytes written gives 25.
        progress = (int) (written * 100 / total);

        // 只有已有进度且新进度更大时才写入
        Integer oldProgress = message.getFlagBits();
        // The stored progress is the message's flag bits; when none is stored yet, this call saves
        // nothing and only reports.
        if (oldProgress == null) {
            oldProgress = 0;
        } else if (progress > oldProgress) {
            ConversationManager.getInstance().updateProgress(message, progress);
        }
        if (listener != null) {
            listener.onProgress(progress);
        }
        Logger.info("ChatManager", "sendMsgImageCallback progress: " + progress);
    }

    @Override
    public void onFinalFailure(Packet<?> request, ErrorCode error) {
        chatManager.removeUpload(message.getSenderUin());

        // Progress is reset to 0 before status 2 marks the message failed, and listeners are then
        // notified to redraw.
        message.setFlagBits(0);
        ConversationManager.getInstance().updateSendStatus(message, 2);
        chatManager.notifyListeners();

        Logger.info("ChatManager", "sendMsgImageCallback Fail");
    }

}
