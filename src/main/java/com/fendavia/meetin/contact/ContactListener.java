/*
 * Callbacks for a match being updated or removed for a uin, with its counters.
 */
package com.fendavia.meetin.contact;

import app.model.Bundle2;

public abstract interface ContactListener {
	
	void onMatchUpdated(String paramString, Bundle2 paramBundle2);

	void onMatchRemoved(String paramString, Bundle2 paramBundle2);
}
