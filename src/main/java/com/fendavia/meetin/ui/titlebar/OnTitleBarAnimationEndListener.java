/*
 * Callback interface whose one method runs when a title bar transition animation finishes.
 */
package com.fendavia.meetin.ui.titlebar;

public interface OnTitleBarAnimationEndListener {
    public void onEnd();
}
