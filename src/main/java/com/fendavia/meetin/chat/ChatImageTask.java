/*
 * Pairs an image file with the callback that tracks its upload; ChatImageSendHandler reads both
 * when it takes a task from ChatManager's pending upload list.
 */
package com.fendavia.meetin.chat;

import java.io.File;

/**
 * image任务保存对象
 */
class ChatImageTask {


    final ChatManager chatManager;


    ///////////////////////////////////////////////////////////////////////////
    //                                                           Variables
    //////////////////////////////////////////////////////////////////////////
    File file;
    ChatImageSendCallback task;

    ChatImageTask(ChatManager chatManager) {
        this.chatManager = chatManager;
    }

}
