/*
 * Runnable posted to the main thread after a friend-list response that contained new matches. It
 * reports removed matches to every registered ContactListener.
 */
package com.fendavia.meetin.contact;

import app.model.Stats;
import app.model.StatsList;
import user.UserManager;

class MatchNotifyRunnable implements Runnable {
	final ContactManager manager;
	final StatsList response;

	MatchNotifyRunnable(ContactManager manager, StatsList response) {
		this.manager = manager;
		this.response = response;
	}

	@Override
	public void run() {
		for (final Stats stats : response.getEntries()) {
			// Only entries whose getBytesRead() equals 1 count as removed; each listener receives
			// the uin converted to a string, plus the entry's counters.
			if (stats.getBytesRead() == 1) {
				for (ContactListener listener : manager.listeners) {
					listener.onMatchRemoved(
							UserManager.uinToString(stats.getRange().getUin()),
							stats.getCounters());
				}
			}
		}
	}
}
