/*
 * Handles the confirm click of the unmatch prompt. It deletes the conversation, sets the stored
 * contact status to 11 and, when the updated contact has a local id, sends a friend request with
 * that id through the contact package's ContactManager. It then notifies the owner's listener.
 */
package com.fendavia.meetin.ui.dialog;

import android.content.DialogInterface;

import app.dao.ContactManager;
import com.fendavia.meetin.chat.ChatManager;
import com.fendavia.meetin.db.generated.Contact;

class UnmatchClickListener implements DialogInterface.OnClickListener {
	final ProfileActionDialog owner;

	UnmatchClickListener(ProfileActionDialog owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		ChatManager.getInstance().deleteConversation(this.owner.uin);
		Contact contact = ContactManager.getInstance().updateContactStatus(
				this.owner.uin, 11);
		// getLocalId returns a Long, so the null check has to come before the comparison with 0L,
		// because unboxing a null would throw.
		if (contact != null && contact.getLocalId() != null
				&& contact.getLocalId() != 0L) {
			com.fendavia.meetin.contact.ContactManager.getInstance()
					.sendFriendRequest(contact.getLocalId(), this.owner.uin, null);
		}
		if (this.owner.listener != null) {
			this.owner.listener.onUnmatch(this.owner.uin);
		}
	} 
}
