/*
 * Callbacks raised by chat message rows: click and long click on sent or received items, image
 * open, and deletion from the sent item's dialog.
 */
package com.fendavia.meetin.chat;

import android.view.View;

import com.fendavia.meetin.db.generated.Conversation;

public interface ChatItemActionListener {

    void onItemClick(Conversation message);

    void onItemLongClick(Conversation message, View item, View content, View text);

    void onItemDelete(Conversation message);

    void onImageClick(String p_imagePath);

    void onImageOpen(String p_peerUin, boolean isLocalPath);
}
