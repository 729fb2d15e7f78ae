// Stands in for Frank-Zhu's PullZoomView PullToZoomScrollViewEx (not served): a ScrollView whose header
// (the first child of its content) has the size setHeaderSize gives it; a pull down while the view is at
// its top stretches the header (so its centre-cropped image zooms), and it springs back on release.
package com.lorlerex.ui.PullToZoomView;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

/**
 * In this stub the class is itself the ScrollView that scrolls and stretches its header, unlike
 * the PullZoomView library, where PullToZoomScrollViewEx is a LinearLayout-based PullToZoomBase
 * that wraps an inner ScrollView it creates.
 */
public class PullToZoomScrollViewEx extends ScrollView {
    private int headerHeight;
    private float lastY;

    public PullToZoomScrollViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHeaderSize(int width, int height) {
        View header = getHeader();
        ViewGroup.LayoutParams params = header.getLayoutParams();
        params.width = width;
        params.height = height;
        header.setLayoutParams(params);
        headerHeight = height;
    }

    private View getHeader() {
        return ((ViewGroup) getChildAt(0)).getChildAt(0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            lastY = ev.getY();
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (headerHeight > 0) {
            final View header = getHeader();
            int height = header.getLayoutParams().height;
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_MOVE:
                    int stretched = height + (int) ((ev.getY() - lastY) / 2);
                    lastY = ev.getY();
                    if (getScrollY() == 0 && (height > headerHeight || stretched > headerHeight)) {
                        header.getLayoutParams().height = Math.max(headerHeight, stretched);
                        header.requestLayout();
                        return true;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (height > headerHeight) {
                        ValueAnimator back = ValueAnimator.ofInt(height, headerHeight);
                        back.addUpdateListener(animation -> {
                            header.getLayoutParams().height = (Integer) animation.getAnimatedValue();
                            header.requestLayout();
                        });
                        back.setDuration(200).start();
                    }
                    break;
                default:
                    lastY = ev.getY();
                    break;
            }
        }
        return super.onTouchEvent(ev);
    }
}
