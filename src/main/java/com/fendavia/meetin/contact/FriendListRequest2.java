/*
 * Friend-list request packet of type TYPE_FRILIST that carries a since-time, a uin and a cached
 * friend entry, along with its ContactManager.
 */
package com.fendavia.meetin.contact;

import app.packet.PacketType;
import app.packet2.Packet;
import app.packet2.SyncResponseHandler;
import com.fendavia.meetin.db.generated.CachedItem;

public class FriendListRequest2 extends Packet{
	
	final ContactManager manager;
	
	public long sinceTime = 0;
	public String uin = null;
	public CachedItem friend = null;
	
	public FriendListRequest2(ContactManager manager, long time, String uin, CachedItem friend, SyncResponseHandler rv) {
		super(PacketType.TYPE_FRILIST.ordinal(), rv);
		this.manager = manager;
		// Set to false so this packet is not merged with other packets.
		this.mergeable = false;
		this.sinceTime = time;
		this.uin = uin;
		this.friend = friend;
	}
}
