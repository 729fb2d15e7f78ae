/*
 * Callback told the new keyboard visibility each time KeyboardStateMonitor detects a change.
 */
package com.lorlerex.ui;

public interface OnKeyboardVisibilityListener {
    void onKeyboardVisibilityChanged(boolean visible);
}
