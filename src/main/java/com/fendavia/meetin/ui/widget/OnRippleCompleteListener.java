/*
 * Single-method callback that is handed the RippleView concerned when a ripple completes.
 */
package com.fendavia.meetin.ui.widget;

public interface OnRippleCompleteListener {

    void onRippleComplete(RippleView rippleView);
}
