/*
 * On every global layout, guesses whether the soft keyboard is open by comparing the window root's
 * height with the height of the visible display frame. It tells the monitor's listeners only when
 * that guess changes.
 */
package com.lorlerex.ui;

import android.view.View;
import android.view.ViewTreeObserver;

class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final KeyboardStateMonitor monitor;
    KeyboardLayoutListener(KeyboardStateMonitor monitor){ this.monitor = monitor; }
    @Override
    public void onGlobalLayout() {
        if (monitor.rootView == null){
            return;
        }
        View rootView2 = monitor.rootView.getRootView();
        if (rootView2 == null){
            // 根视图为空时直接返回
            return;
        }
        int viewHeight = rootView2.getHeight();
        rootView2.getWindowVisibleDisplayFrame(monitor.visibleFrame);
        // For example, a root height of 2000 px with a visible frame of 1200 px gives a difference
        // of 800 px; that exceeds the threshold, so the keyboard counts as visible.
        int heightDiff = viewHeight - (monitor.visibleFrame.bottom - monitor.visibleFrame.top);
        boolean hasChanged = (heightDiff > monitor.keyboardThreshold);
        if (monitor.keyboardVisible != hasChanged){
            monitor.keyboardVisible = hasChanged;
            monitor.notifyListeners();
        }
    }
}
