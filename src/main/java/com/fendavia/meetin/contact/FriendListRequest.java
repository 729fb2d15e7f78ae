/*
 * A friend-list sync packet built for a like in ContactManager.updateRelation. It carries the
 * related id in uin, the user's uin string in message and the list position in type, and sets
 * mergeable to false.
 */
package com.fendavia.meetin.contact;

import app.packet.PacketType;
import app.packet2.SyncResponseHandler;
import app.packet2.Packet;

public class FriendListRequest extends Packet {

	final ContactManager manager;

	public long uin;

	public String message;

	public int type;

	public FriendListRequest(ContactManager manager, long relatedId, String uin,
			int position,
			SyncResponseHandler callback) {
		super(PacketType.TYPE_FRILIST.ordinal(), callback);
		
		this.manager = manager;
		
		this.mergeable = false;
		this.uin = relatedId;
		this.message = uin;
		this.type = position;
	}
}
