/*
 * Extends item picking with a callback for each change of the input value.
 */
package com.fendavia.meetin.register;

public interface RegisterInputListener extends ItemPickListener {

	public void onValueChanged(String value);
	
}
