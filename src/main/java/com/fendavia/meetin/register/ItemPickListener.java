/*
 * Callback given the list item a user picks on a register page.
 */
package com.fendavia.meetin.register;

public interface ItemPickListener {
	void onPicked(RegisterListItem item);
}
