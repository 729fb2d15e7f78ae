/*
 * Handles one page of a pull of offline messages. A non-empty page is stored, and when storing
 * succeeds the sync key is saved and the badge count refreshed. If the server reports more,
 * another sync is started, so pages chain until the last one. Only that last page notifies chat
 * listeners, and only if it stored successfully. Failures are only logged.
 */
package com.fendavia.meetin.chat;

import java.util.List;

import com.fendavia.meetin.main.BadgeManager;

import app.dao.ConversationManager;
import app.model.Envelope2;
import app.model.Item2;
import app.model.Settings2;
import app.model.TrackList;
import app.packet2.SyncResponseHandler;
import app.socket.ErrorCode;
import app.socket.Packet;
import app.storage.UserSettings;
import app.util2.Logger;

/**
 * 拉取消息回调
 */
class ChatPullCallback extends SyncResponseHandler<TrackList> {


    final ChatManager chatManager;

    /**
     * Instantiates a new pull msg callback.
     */
    public ChatPullCallback(ChatManager manager) {
        super(new TrackList());
        chatManager = manager;
    }

    @Override
    public void onResponse(Packet<?> request, Settings2 h, Item2 trackKey, TrackList track, boolean p_hasMore, int length) {
        List<Envelope2> messages = track.getTracks();
        if (messages == null || messages.isEmpty()) {
            Logger.info("没有拉到新消息~");
        }

        if (messages != null && !messages.isEmpty()) {
            //多消息的处理
            boolean success = ConversationManager.getInstance().addConversations(track.getTracks());

            if (success) {
                // Saved only after the page is stored, so a failed store leaves the previous sync
                // position in settings.
                UserSettings.getInstance().setConfig(h.getHeader(), trackKey);
                BadgeManager.getInstance().refreshCount(3);
            }

            // Example: three pages cause two follow-up syncs and a single notify after the third,
            // if it stored successfully.
            if (p_hasMore) {
                Logger.info("服务器喊我继续拉的");
                chatManager.syncOfflineMessages();
            } else {
                if (success) {
                    chatManager.notifyListeners();
                }
            }

        }
    }

    @Override
    public void onFinalFailure(Packet<?> request, ErrorCode error) {
        Logger.info("ChatManager", "发包失败:" + error);

    }
}
