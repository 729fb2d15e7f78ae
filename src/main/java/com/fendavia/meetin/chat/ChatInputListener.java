package com.fendavia.meetin.chat;

import com.fendavia.meetin.db.generated.Group;

public interface ChatInputListener {

    /**
     * 发送文本消息
     *
     * @param group          会话
     * @param messageContent 消息内容
     */
    void onSendText(Group group, String messageContent);

    void onShowPhoto(String url);

    /**
     * messageContent here is the image file path.
     */
    void onSendImage(Group group, String messageContent);
}
