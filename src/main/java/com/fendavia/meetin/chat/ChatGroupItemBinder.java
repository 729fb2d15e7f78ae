/*
 * Rebinds a chat group row to the group it already holds whenever a contact result arrives; the
 * delivered counters are ignored.
 */
package com.fendavia.meetin.chat;

import app.model.Bundle2;
import com.fendavia.meetin.contact.ContactResultListener;

class ChatGroupItemBinder implements ContactResultListener {
	final ChatGroupListItemView itemView;

	ChatGroupItemBinder(ChatGroupListItemView itemView) {
		this.itemView = itemView;
	}

	@Override
	public void onResult(Bundle2 counters) {
		this.itemView.setGroup(this.itemView.group);
	}
}
