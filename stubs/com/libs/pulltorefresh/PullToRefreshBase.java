// Stands in for Chris Banes' Android-PullToRefresh PullToRefreshBase (renamed com.libs.pulltorefresh; the
// library is served only as an apklib). A vertical layout: a loading header, the refreshable view and a
// loading footer. A drag down while the view is at its top (or up while it is at its bottom), released
// once the header (footer) has grown to its full height, starts the refresh and calls the listener.
package com.libs.pulltorefresh;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {
    private final j_2 mode;
    private j_2 currentMode;
    private final T refreshableView;
    private final ImageView header;
    private final ImageView footer;
    private final int touchSlop;
    private final int loadingSize;
    private m_2<T> listener;
    private boolean scrollingWhileRefreshing;
    private boolean refreshing;
    private j_2 pullMode;
    private float downY;

    public PullToRefreshBase(Context context, j_2 mode) {
        super(context);
        setOrientation(VERTICAL);
        this.mode = mode;
        currentMode = mode == j_2.BOTH ? j_2.PULL_FROM_START : mode;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        loadingSize = (int) (48 * getResources().getDisplayMetrics().density);
        header = new ImageView(context);
        footer = new ImageView(context);
        header.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        footer.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        refreshableView = createRefreshableView(context, null);
        addView(header, LayoutParams.MATCH_PARENT, 0);
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        addView(footer, LayoutParams.MATCH_PARENT, 0);
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    public T getRefreshableView() {
        return refreshableView;
    }

    /** The end that the last pull (or, before any pull, the mode) starts from. */
    public final j_2 getCurrentMode() {
        return currentMode;
    }

    /** The header and footer are this layout's own, so it is its own loading layout proxy. */
    public PullToRefreshBase<T> getLoadingLayoutProxy() {
        return this;
    }

    public void setLoadingDrawable(Drawable drawable) {
        header.setImageDrawable(drawable);
        footer.setImageDrawable(drawable);
    }

    public void setOnRefreshListener(m_2<T> listener) {
        this.listener = listener;
    }

    public void setScrollingWhileRefreshingEnabled(boolean enabled) {
        scrollingWhileRefreshing = enabled;
    }

    /** onRefreshComplete: hides the spinner. */
    public final void j() {
        refreshing = false;
        setLoadingHeight(null, 0);
    }

    /** setRefreshing: shows the spinner at the current end and calls the listener, as a pull does. */
    public final void k() {
        if (!refreshing) {
            startRefresh();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (refreshing) {
            return !scrollingWhileRefreshing;
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            pullMode = null;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            checkPull(ev.getY() - downY);
        }
        return pullMode != null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (refreshing) {
            return !scrollingWhileRefreshing;
        }
        float dy = ev.getY() - downY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                pullMode = null;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (pullMode == null) {
                    checkPull(dy);
                }
                if (pullMode != null) {
                    // The header follows half the finger's way, up to its full height.
                    setLoadingHeight(pullMode, Math.min(loadingSize, (int) Math.abs(dy) / 2));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                j_2 pulled = pullMode;
                pullMode = null;
                if (pulled != null && ev.getActionMasked() == MotionEvent.ACTION_UP && Math.abs(dy) / 2 >= loadingSize) {
                    currentMode = pulled;
                    startRefresh();
                } else {
                    setLoadingHeight(null, 0);
                }
                return true;
        }
        return false;
    }

    private void checkPull(float dy) {
        if (dy > touchSlop && mode != j_2.PULL_FROM_END && !refreshableView.canScrollVertically(-1)) {
            pullMode = j_2.PULL_FROM_START;
        } else if (dy < -touchSlop && mode != j_2.PULL_FROM_START && !refreshableView.canScrollVertically(1)) {
            pullMode = j_2.PULL_FROM_END;
        }
    }

    private void startRefresh() {
        refreshing = true;
        setLoadingHeight(currentMode, loadingSize);
        RotateAnimation spin = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        spin.setDuration(1000);
        spin.setRepeatCount(Animation.INFINITE);
        spin.setInterpolator(new LinearInterpolator());
        (currentMode == j_2.PULL_FROM_END ? footer : header).startAnimation(spin);
        if (listener != null) {
            listener.a(this);
        }
    }

    /** Gives the header (PULL_FROM_START) or footer (PULL_FROM_END) that height; null folds both. */
    private void setLoadingHeight(j_2 end, int height) {
        if (end == null) {
            header.clearAnimation();
            footer.clearAnimation();
        }
        header.getLayoutParams().height = end == j_2.PULL_FROM_START ? height : 0;
        footer.getLayoutParams().height = end == j_2.PULL_FROM_END ? height : 0;
        header.requestLayout();
        footer.requestLayout();
    }
}
