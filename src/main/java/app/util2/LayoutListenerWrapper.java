/*
 * Runs a global layout listener only when the view has a size. A pass where width and height are
 * both zero is skipped, but 0 by 40 still counts. With oneShot the wrapper removes itself after
 * the first real call, so callers must remove the wrapper, not the inner listener.
 */
package app.util2;

import android.view.View;
import android.view.ViewTreeObserver;

/**
 * 监听布局 OnGlobalLayoutListener 包装
 *
 */
final class LayoutListenerWrapper implements ViewTreeObserver.OnGlobalLayoutListener {
    
    final View view;
    final ViewTreeObserver.OnGlobalLayoutListener listener;
    final boolean oneShot;
    
    LayoutListenerWrapper(View view,
            ViewTreeObserver.OnGlobalLayoutListener listener, boolean oneShot) {
        this.view = view;
        this.listener = listener;
        this.oneShot = oneShot;
    }
    
    @Override
    public void onGlobalLayout() {
        if (view.getWidth() == 0 && view.getHeight() == 0) {
            Logger.debug("OnGlobalLayout 宽高结果都为0，等待下次回调");
            return;
        }
        
        listener.onGlobalLayout();
        if (oneShot) {
            ViewUtils.removeLayoutListener(view, this);
        }
    }
    
};
