/*
 * Receives the new count value each time a badge count type changes.
 */
package com.fendavia.meetin.main;

public interface BadgeListener {
	
	public void onCountChanged(int type, int value);

}
