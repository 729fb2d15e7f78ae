/*
 * Handles a dialog button by deleting the conversation for the stored key through ChatManager,
 * then refreshing the group window's list. The button index is ignored.
 */
package com.fendavia.meetin.chat;

import android.content.DialogInterface;

class DeleteConversationClickListener implements DialogInterface.OnClickListener {
	final ChatGroupWindow outer;
	final String conversationId;

	DeleteConversationClickListener(ChatGroupWindow chatGroupWindow, String conversationId) {
		outer = chatGroupWindow;
		this.conversationId = conversationId;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		ChatManager.getInstance().deleteConversation(conversationId);
		outer.refreshList();
	}
}
