/*
 * Runnable that ContactManager.uploadContacts posts to RunnableManager. It reads the device
 * contacts through ContactsReader and either keeps them on the manager or uploads them at once.
 * Either way it writes the manager's shared syncInfo or requestHandle fields.
 */
package com.fendavia.meetin.contact;

import app.model.RecordList;
import com.lorlerex.network.NetworkManager;
import com.fendavia.meetin.db.generated.CachedItem;
import app.packet.PacketBuilder;
import user.UserManager;
import app.util2.ActionCallback;
import app.util2.ContactsReader;

class ContactSyncRunnable implements Runnable {
	final ContactManager manager;
	final ActionCallback callback;
	final CachedItem pendingInfo;

	ContactSyncRunnable(ContactManager manager, ActionCallback callback,
			CachedItem pendingInfo) {
		this.manager = manager;
		this.callback = callback;
		this.pendingInfo = pendingInfo;
	}

	@Override
	public void run() {
		RecordList records = ContactsReader.readContacts();
		// With no uin the records are kept for startSync and the callback gets onSuccess. Otherwise
		// they are uploaded right away.
		if (UserManager.getInstance().getUin() == null) {
			manager.syncInfo = records;
			if (callback != null) {
				callback.onSuccess();
			}
		} else {
			// Storing the handle on the manager lets shutdown finish this upload. With a uin set,
			// the caller's callback is passed on to ContactUploadCallback instead of being called
			// here.
			manager.requestHandle = PacketBuilder.buildUploadRecordPacket(
					records, pendingInfo, new ContactUploadCallback(manager,
							callback));
			// If the packet cannot be built, nothing is sent and the callback is never called from
			// this runnable.
			if (manager.requestHandle != null)
				NetworkManager.getInstance().sendPacket(manager.requestHandle);
		}
	}
}
