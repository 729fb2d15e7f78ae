/*
 * Runs on the main thread after ContactListCallback posts it with a fetched profile. It first
 * passes the profile to the request's optional listener. It then calls onMatchRemoved, with the
 * request's uin, on each listener in the manager's listeners list.
 */
package com.fendavia.meetin.contact;

import app.model.ProfileEditRequest;

import java.util.List;

class ContactLoadedTask implements Runnable{

	final ContactListCallback task;
	final ProfileEditRequest response;
	
	ContactLoadedTask(ContactListCallback task, ProfileEditRequest p){
		this.task = task;
		this.response = p;
	}

	@Override
	public void run() {
		if(task.listener != null){
			task.listener.onResult(response.getProfile());
		}
		
		List<ContactListener> listeners = task.manager.listeners;
		for(ContactListener listener : listeners){
			listener.onMatchRemoved(task.uin, response.getProfile());
		}
	}
}
