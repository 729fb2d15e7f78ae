/*
 * Delivers one badge count change, with type and value fixed at construction, to each listener
 * held by the badge manager, copying that list under its lock first.
 */
package com.fendavia.meetin.main;

import java.util.ArrayList;
import java.util.List;

class BadgeNotifier implements Runnable{

	final BadgeManager manager;
	final int type;
	final int value;

	BadgeNotifier(BadgeManager manager, int type, int value){
		this.manager = manager;
		this.type = type;
		this.value = value;
	}

	@Override
	public void run() {
		List<BadgeListener> list = new ArrayList<BadgeListener>();
		synchronized(manager.listeners){
			list.addAll(manager.listeners);
		}
		// Listeners are called outside the lock, so a callback may register or unregister
		// listeners.
		for(BadgeListener listener : list){
			listener.onCountChanged(type, value);
		}
	}
	
}
