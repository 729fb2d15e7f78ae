/*
 * Callback that receives the new BootState on each state change.
 */
package com.fendavia.meetin.main;

public interface OnStateChangeListener
{
	void onStateChanged(BootState state);
}
