/*
 * Process-wide singleton that tracks soft keyboard visibility for one activity window at a time.
 * attach hooks a KeyboardLayoutListener onto the decor view; that listener writes keyboardVisible
 * and calls notifyListeners. rootView, keyboardVisible, keyboardThreshold and visibleFrame are
 * package-visible so the listener can use them. runAfterKeyboardHidden uses the stored state to
 * decide whether to hide the keyboard first.
 */
package com.lorlerex.ui;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.ArrayList;
import java.util.List;

import app.base.BaseEngine;
import app.util2.ViewUtils;
import app.util2.WeakHandler;

public class KeyboardStateMonitor {

    /**
     * volatile together with the double check in getInstance ensures that at most one instance is
     * created and that other threads see it after it is built.
     */
    private static volatile KeyboardStateMonitor instance = null;
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;

    View rootView = null;
    boolean keyboardVisible = false;
    // 隐藏键盘后延迟执行的毫秒数
    private long delayMillis = 300;
    // 键盘显示判断临界值
    int keyboardThreshold = (int)ViewUtils.dpToPx(100);
    // 键盘状态回调接口
    private List<OnKeyboardVisibilityListener> listeners = new ArrayList<OnKeyboardVisibilityListener>();
    /**
     * One Rect is reused on every layout pass instead of allocating a new one.
     */
    Rect visibleFrame = new Rect();


    public static KeyboardStateMonitor getInstance(){
        if (instance == null){
            synchronized (KeyboardStateMonitor.class){
                if (instance == null){
                    instance = new KeyboardStateMonitor();
                }
            }
        }
        return instance;
    }

    private KeyboardStateMonitor(){
    }

    public void attach(Activity activity){
        // Attaching the same window again does nothing. A new window first has the old listener
        // removed from the old root, so only one root is watched at a time.
        if (rootView != activity.getWindow().getDecorView()){
            if (layoutListener != null){
                ViewUtils.removeLayoutListener(rootView, layoutListener);
            }
            rootView = activity.getWindow().getDecorView();
            layoutListener = ViewUtils.addLayoutListener(rootView, new KeyboardLayoutListener(this), false);
        }
    }

    public void notifyListeners(){
        // Callbacks run on a copy taken under the lock, so the listener list is not read while
        // callbacks are running.
        List<OnKeyboardVisibilityListener> toNotify = new ArrayList<OnKeyboardVisibilityListener>();
        synchronized (this){
            toNotify.addAll(listeners);
        }
        for (OnKeyboardVisibilityListener listener : toNotify){
            listener.onKeyboardVisibilityChanged(keyboardVisible);
        }
    }

    public boolean isKeyboardVisible(){
        return keyboardVisible;
    }

    /**
     * If the keyboard is visible, this hides it and runs the task on the main thread after 300 ms;
     * otherwise the task runs right away on the calling thread. The hide path needs a non-null
     * activity from BaseEngine.
     */
    public void runAfterKeyboardHidden(Runnable runnable){
        if (KeyboardStateMonitor.getInstance().isKeyboardVisible()){
            Activity activity = BaseEngine.getInstance().getActivity();
            ViewUtils.hideKeyboard(activity.getWindow().getDecorView());
            WeakHandler.postToMainDelayed(runnable, delayMillis);
        }else{
            runnable.run();
        }
    }
}
