/*
 * Runnable that ContactManager.notifyMatchUpdated posts to the main thread. When it runs, it tells
 * each ContactListener registered on the manager that the given uin's match was updated, with its
 * counters.
 */
package com.fendavia.meetin.contact;

import app.model.Bundle2;

class ContactErrorNotifyRunnable implements Runnable {
	final ContactManager manager;
	final String uin;
	final Bundle2 counters;

	ContactErrorNotifyRunnable(ContactManager manager, String uin,
			Bundle2 counters) {
		this.manager = manager;
		this.uin = uin;
		this.counters = counters;
	}

	@Override
	public void run() {
		for (ContactListener listener : this.manager.listeners) {
			listener.onMatchUpdated(this.uin, this.counters);
		}
	}
}
