/*
 * Ends a contact upload, whether a response arrives or retries are denied. Each outcome clears the
 * manager's requestHandle, removes the packet from SyncQueue's pending set with a true or false
 * success flag, and then notifies the optional ActionCallback.
 */
package com.fendavia.meetin.contact;

import com.lorlerex.network.RetryPolicy;

import app.socket.ErrorCode;
import app.socket.Packet;
import app.storage.SyncQueue;
import app.util2.ActionCallback;

class ContactUploadCallback extends RetryPolicy{

	final ContactManager manager;
	/**
	 * May be null; both outcomes check for null before calling it.
	 */
	ActionCallback callback;
	
	public ContactUploadCallback(ContactManager manager, ActionCallback cb){
		this.manager = manager;
		this.callback = cb;
	}
	
	@Override public void onResponse(Packet<?> requestPacket, Packet<?> responsePacket) {
		manager.requestHandle = null;
		SyncQueue.getInstance().removePending(requestPacket, true);
		if(callback != null){
			callback.onSuccess();
		}
	}

	@Override public void onRetryDenied(Packet<?> requestPacket, ErrorCode errCode) {
		manager.requestHandle = null;
		SyncQueue.getInstance().removePending(requestPacket, false);
		if(callback != null){
			callback.onFailure();
		}
	}
}
