/*
 * Single-method callback with no arguments, used to signal a dismissal.
 */
package com.fendavia.meetin.ui.widget;

public interface OnDismissListener {
    public void onDismiss();
}
