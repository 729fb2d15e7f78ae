/*
 * Permission result handler for a replayed item: results 0 and 1 upload the contacts for that
 * item, and any other result does nothing.
 */
package app.storage;

import com.fendavia.meetin.contact.ContactManager;
import com.fendavia.meetin.db.generated.CachedItem;

import app.util2.ResultCallback;

final class SyncResultCallback implements ResultCallback {

	final CachedItem item;

	SyncResultCallback(CachedItem item) {
		this.item = item;
	}

	@Override
	public void onResult(int result){
		switch (result){
			case 0:
			case 1:
				ContactManager.getInstance().uploadContacts(item, null);
				break;
			default:
				break;
		}
	}

}
