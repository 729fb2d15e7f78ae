/*
 * Completes the send of one text message. The response is valid only with a non-null target.
 * Success sets send status 1 and failure sets status 2, and each outcome notifies ChatManager's
 * listeners so the rows redraw.
 */
package com.fendavia.meetin.chat;

import com.lorlerex.network.ParseResult;
import com.lorlerex.network.ResponseHandler;
import com.fendavia.meetin.db.generated.Conversation;

import app.dao.ConversationManager;
import app.model.Settings2;
import app.model.TargetPosition;
import app.resources.ErrorReporter;
import app.resources.ErrorType;
import app.socket.ErrorCode;
import app.socket.Packet;
import app.stats.StatsReporter;
import app.util2.Logger;

/**
 * 消息发送回调
 *
 */
class ChatTextSendCallback extends ResponseHandler<TargetPosition> {

    final ChatManager chatManager;

    private Conversation message = null;

    /**
     * Instantiates a new send msg callback.
     *
     * @param manager the chat manager
     * @param p_owner the p_owner
     */
    public ChatTextSendCallback(ChatManager manager, Conversation p_owner) {
        super(new TargetPosition());
        chatManager = manager;
        message = p_owner;
    }

    @Override
    public boolean isValid(ParseResult<TargetPosition> msgSend) {
        return msgSend.body.getTarget() != null;
    }

    @Override
    public void onSuccess(Packet<?> request, Settings2 header, TargetPosition msgSend) {
        ConversationManager.getInstance().updateSendStatus(message, 1);
        chatManager.notifyListeners();
        // The response's X value is passed to ErrorReporter under sendMsgError after the status is
        // stored.
        ErrorReporter.getInstance().report(ErrorType.sendMsgError, msgSend.getX(), null);
    }

    @Override
    public void onFinalFailure(Packet<?> request, ErrorCode error) {
        Logger.info("发送失败:" + error);
        ConversationManager.getInstance().updateSendStatus(message, 2);
        // Status 2 is stored before the stats event and the notify, so refreshed rows already see
        // the failure.
        StatsReporter.reportEventWithPair(19906, "errorCode", error.toString());
        chatManager.notifyListeners();
    }

}
