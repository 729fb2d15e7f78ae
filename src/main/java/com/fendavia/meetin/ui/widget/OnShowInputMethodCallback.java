/*
 * Callback type that SpaInputBar stores through setOnShowInputMethodCallback.
 */
package com.fendavia.meetin.ui.widget;

public interface OnShowInputMethodCallback {

	public void onShowInputMethod();
}
