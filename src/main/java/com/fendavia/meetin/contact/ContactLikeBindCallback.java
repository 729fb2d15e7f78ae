/*
 * Result listener that rebinds a contact row at its saved position, using the contact the row
 * holds at callback time, once the requested profile result arrives.
 */
package com.fendavia.meetin.contact;

import app.model.Bundle2;

class ContactLikeBindCallback implements ContactResultListener {
	final ContactLikeListItemView view;
	final int position;

	ContactLikeBindCallback(ContactLikeListItemView view, int position) {
		this.view = view;
		this.position = position;
	}

	@Override
	public void onResult(Bundle2 counters) {
		this.view.bind(this.position, view.contact);
	}
}
