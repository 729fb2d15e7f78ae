/*
 * Process-wide singleton that tracks outgoing items waiting for a reply, keyed by packet id, and
 * replays stored items. addPending records an item and, when the item has no row id yet, also
 * stores it through RetransmissionHelper. removePending drops the entry once a packet with that id
 * comes back and, if asked, deletes the stored copy. flushPending first notifies the listeners,
 * then reloads all stored items and sends each one on by its type code; a ProcessException is
 * logged, so one failing item does not stop the rest.
 */
package app.storage;

import android.util.SparseArray;

import app.base.BaseEngine;
import app.dao.RetransmissionHelper;
import app.error.ProcessException;
import app.socket.Packet;

import com.fendavia.meetin.contact.ContactManager;
import com.fendavia.meetin.db.generated.CachedItem;
import com.fendavia.meetin.profile.ProfileManager;

import java.util.ArrayList;
import java.util.List;

import app.util2.Logger;
import app.util2.PermissionHelper;

public class SyncQueue {

	/**
	 * volatile is needed for the double-checked locking in getInstance, so other threads never see
	 * a partly built instance.
	 */
	private static volatile SyncQueue instance = null;

	private static List<SyncListener> listeners = new ArrayList<>();

	//等待回执的消息
	private final SparseArray<CachedItem> pendingItems = new SparseArray<>();

	//构造函数
	private SyncQueue(){}

	public static SyncQueue getInstance(){
		if(instance == null){
			synchronized (SyncQueue.class){
				if(instance == null){
					instance = new SyncQueue();
				}
			}
		}
		return instance;
	}

	public void addPending(int id,CachedItem item){
		if(item != null){
			// SparseArray is not thread-safe, so every access to the pending map locks on the map
			// itself.
			synchronized (pendingItems){
				pendingItems.put(id,item);
			}
			//只缓存新增的项目
			if(item.getRowId() == null) {
				RetransmissionHelper.getInstance().saveRetransmission(item);
			}
		}
	}

	public void removePending(Packet<?> packet,boolean deleteDB){
		if(packet != null){
			int id = packet.getId();
			synchronized (pendingItems){
				CachedItem item = pendingItems.get(id);
				if(item != null){
					pendingItems.remove(id);
					if(deleteDB){
						// The stored copy is deleted only if the id was still pending, so a
						// repeated reply for the same id does nothing.
						RetransmissionHelper.getInstance().deleteRetransmission(item);
					}
				}
			}
		}
	}

	//flush一次待发送的数据
	public static void flushPending(){
		for(SyncListener listener : listeners){
			listener.onFlush();
		}

		List<CachedItem> items = RetransmissionHelper.getInstance().loadAll();
		if(items != null && !items.isEmpty()){
			for(CachedItem item : items){
				try {
					dispatchItem(item);
				} catch (ProcessException e) {
					Logger.logException(e);
				}
			}

		}
	}

	private static void dispatchItem(CachedItem item) throws ProcessException {
		switch (item.getType()){
			case 0:
				ContactManager.getInstance().updateFavorite(null, null, null, 3,
						103, null, item);
				break;
			case 1:
				ProfileManager.getInstance().saveSettings(null, item, null);
				break;
			case 2:
				ContactManager.getInstance().sendFriendRequest(0L, null, item);
				break;
			case 3:
				ContactManager.getInstance().sendBlockRequest(null, item);
				break;
			case 4:
				ProfileManager.getInstance().uploadProfile(item);
				break;
			case 6:
				PermissionHelper.requestContacts(BaseEngine.getInstance().getActivity(),new SyncResultCallback(item));
				break;
			// Type codes other than 0 to 4 and 6, including 5, are skipped without logging.
			default:
				break;
		}
	}

}
