/*
 * Receives the contact behind a clicked row in the contact list.
 */
package com.fendavia.meetin.contact;

import com.fendavia.meetin.db.generated.Contact;

public abstract interface ContactLikeClickListener {

	void onContactClick(Contact contact);
}
