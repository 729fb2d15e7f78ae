/*
 * Callback that SwitchButton calls after a notifying state change has finished animating.
 */
package com.fendavia.meetin.ui.widget;

public interface OnCheckedChangeListener {

	public void onCheckedChanged(SwitchButton btn, boolean checked);
}
