/*
 * Stacks pages as FrameLayout children, with the child at currentIndex on top and a placeholder
 * added by init at index 0. showNext and showPrevious move currentIndex at once and start
 * PageAnimations. Their FlipAnimationListeners later clear animatingNext or animatingPrevious,
 * hide or remove pages, and report to the PageFlipCallback stored under the page's index. A
 * rightward swipe is routed from onInterceptTouchEvent to onTouchEvent and drags the current page
 * through dragBy. On release, settleDrag either snaps back or completes the move to the previous
 * page. While animating or dragging, dispatchDraw lets GestureMaskDrawer paint over the uncovered
 * area.
 */
package com.fendavia.meetin.ui.page;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.nineoldandroids.animation.Animator;
import com.fendavia.meetin.R;

import app.util2.Logger;

/**
 * 手势页面翻转器，以下是它的特性：
 * <ol>
 * <li>支持滑动手势切换页面</li>
 * <li>支持自定义切换动画</li>
 * <li>支持手势作为部分动画的播放进度</li>
 * <li>切换页面时，在手势区域覆盖渐变遮罩</li>
 * </ol>
 * 
 */
public class GestureViewFlipper extends FrameLayout {

	/**
	 * Index of the page on top; it stays -1 until init and changes as soon as a transition starts,
	 * not when it ends.
	 */
	int currentIndex = -1;
	private SparseArray<PageFlipCallback> pageCallbacks;

	public GestureViewFlipper(Context context) {
		super(context);
	}

	public GestureViewFlipper(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

    private int touchSlop;
    /** Fling velocity threshold (pixels/ms) for snapping between the current and the previous page */
    private float flingVelocityThreshold;
    private int marginModeXThreshold;
    /**
     * 0 turns swipes off, 1 accepts only swipes whose down point is within marginModeXThreshold
     * pixels of the left edge, and any other value accepts them anywhere.
     */
    private byte gestureMode = 0;
	
	/**
	 * 初始化滑动配置
	 */
	public void init() {
		// Must run before showNext, showPrevious or any notify method, since it creates
		// pageCallbacks and the placeholder page.
		touchSlop = ViewConfiguration.get(getContext()).getScaledPagingTouchSlop();
        // Dividing by 1000 matches the pixels-per-millisecond velocities settleDrag reads.
        flingVelocityThreshold = getResources().getDimensionPixelSize(R.dimen.gesture_view_fling_velocity_threshold) / 1000.0f;
        marginModeXThreshold = getResources().getDimensionPixelSize(R.dimen.gesture_view_margin_mode_x_threshold);
        pageCallbacks = new SparseArray<PageFlipCallback>();
		View rootView = new View(getContext());
		addView(rootView);
		currentIndex = 0;
    }

    private long flipTime = 0;

    /**
     * 拖动
     *
     * @param x 水平拖动距离
     * @return 是否处理了拖动
     */
    public boolean dragBy(int x) {
        boolean consumed = false;
        if (currentIndex > 0 && x >= 0) {
            View child = getChildAt(currentIndex);
            View pre = getChildAt(currentIndex - 1);
            // On the first move of a drag the previous page is made visible, and the current
            // page's callback gets event 2 with zero duration.
            boolean begin = !dragging;
            if (begin) {
                pre.setVisibility(VISIBLE);
                notifyPageEvent((byte) 2, currentIndex, false, 0);
            }
            dragging = true;
            child.setTranslationX(x);
            float progress = (float) x / child.getWidth();
            // The previous page trails at half speed from half a width left: at width 1080 and x
            // 270, progress is 0.25 and it sits at −405, reaching 0 when the current page has
            // moved a full width.
            pre.setTranslationX(pre.getWidth() * (progress - 1) / 2);
            notifyProgress(currentIndex, progress);
            invalidate();
            consumed = true;
        }
        return consumed;
    }

    private int downX = 0, downY = 0;
    private boolean dragging = false;
    protected boolean animatingNext = false;
    protected boolean animatingPrevious = false;
    /**
     * Set on ACTION_DOWN during a transition, and by computeSwipeOffset when a move is more
     * vertical than horizontal; either way it blocks the gesture until the next ACTION_DOWN.
     */
    protected boolean wasAnimating = false;


    /**
     * 为了不影响子View的事件，这里只拦截想要的事件，不做默认事件处理:<br/>
     * 如果需要处理滑动手势，将吻合处理逻辑的MotionEvent交给onTouchEvent处理。
     * @param event
     * @return 是否拦截
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        boolean intercepted = false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Up and cancel are taken from the children while a transition runs or a drag is
                // under way, so the release of a drag does not reach them.
                if (isAnimating() || (!wasAnimating && dragging)) {
                    intercepted = true;
                } else {
                    intercepted = false;
                }
                break;
            case MotionEvent.ACTION_DOWN:
                downX = (int) event.getX();
                downY = (int) event.getY();
                wasAnimating = isAnimating();
                if (wasAnimating) {
                    intercepted = true;
                } else {
                    intercepted = false;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                int xDiff = (int) event.getX() - downX;
                int yDiff = (int) event.getY() - downY;
                // Intercepting on the first qualifying move hands the rest of the swipe to
                // onTouchEvent.
                if (isAnimating() || (!wasAnimating && computeSwipeOffset(xDiff, yDiff) != Integer.MAX_VALUE)) {
                    intercepted = true;
                } else {
                    intercepted = false;
                }
                break;
            default:
                break;
        }
        return intercepted;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean consumed = false;
        // These are the same blocking conditions computeSwipeOffset checks, so a blocked touch is
        // not consumed.
        if (wasAnimating || gestureMode == 0 || getChildCount() <= 1 || (gestureMode == 1 && downX > marginModeXThreshold)) {
            return false;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        if (flipTime == 0) {
            // 当前允许手势翻页
            int xDiff = (int) event.getX() - downX;
            int yDiff = (int) event.getY() - downY;
            int x;
            switch (event.getAction()) {
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    if (dragging) {
                        // The release offset is measured past the touch slop, as in
                        // computeSwipeOffset.
                        settleDrag(xDiff - touchSlop);
                    }
                    if (velocityTracker != null) {
                        velocityTracker.recycle();
                        velocityTracker = null;
                    }
                    break;
                case MotionEvent.ACTION_DOWN:
                    break;
                case MotionEvent.ACTION_MOVE:
                    x = computeSwipeOffset(xDiff, yDiff);
                    if (x != Integer.MAX_VALUE) {
                        dragBy(x);
                    }
                    break;
            }
            consumed = true;
        }
        return consumed;
    }

    /**
     * 计算滑动的偏移量
     *
     * @param xDiff
     * @param yDiff
     * @return {@link Integer#MAX_VALUE} 表示不能拖动
     */
    private int computeSwipeOffset(int xDiff, int yDiff) {
        // Example with touchSlop 16: xDiff 100 and yDiff 30 give 84; xDiff 20 and yDiff 40 before
        // a drag starts set wasAnimating and give MAX_VALUE.
        int x = Integer.MAX_VALUE;
        if (!wasAnimating && gestureMode != 0 && getChildCount() > 1 && (gestureMode != 1 || downX <= marginModeXThreshold) && flipTime == 0 && !isAnimating()) {
            if (xDiff > touchSlop) {
                if (dragging) {
                    x = xDiff - touchSlop;
                } else if (xDiff > Math.abs(yDiff)) {
                    x = xDiff - touchSlop;
                } else {
                    wasAnimating = true;
                }
            } else if (dragging) {
                // Moving back inside the slop during a drag returns the page to rest without
                // ending the drag.
                x = 0;
            }
        }
        return x;
    }

    private void settleDrag(int x) {
        dragging = false;
        // A release at or left of the start needs no animation: the previous page is hidden and
        // state 2 is reported with next true.
        if (x <= 0) {
            getChildAt(currentIndex - 1).setVisibility(GONE);
            notifyPageState((byte) 2, currentIndex, true);
        } else {
            velocityTracker.computeCurrentVelocity(1);
            float velocityX = velocityTracker.getXVelocity();
            Logger.debug("GestureViewFlipper", "x Velocity:" + velocityX + ", threshold:" + flingVelocityThreshold);
            int screenWidth = getWidth();
            boolean goCurrent = shouldSnapToCurrent(x, velocityX);
            if (!goCurrent) {
                // When going to the previous page, x becomes the distance still to travel. When
                // snapping back, x already is that distance, and the velocity is negated so a
                // leftward fling counts as positive speed.
                x = screenWidth - x;
            }
            if (goCurrent) {
                velocityX = -velocityX;
            }
            // Time is twice the distance over the speed, clamped to 50–100 ms, and a zero or
            // opposite speed uses 100. Example: at width 1080, x 600 released at 3 px/ms goes to
            // the previous page with 480 pixels left, giving 320 ms clamped to 100.
            int time = (int) (velocityX <= 0 ? 100 : (x * 2 / velocityX));
            time = Math.max(50, Math.min(time, 100));
            Logger.debug("GestureViewFlipper", "snap to "
                    + (goCurrent ? "current" : "previous") + "view distance=" + x
                    + " time=" + time);
            // progress is the share of a width already covered, so time / (1 − progress) is the
            // time a full width would take at this rate: 1 − 480/1080 ≈ 0.56, and 100 / 0.44 ≈ 225
            // ms.
            final float progress = 1F - (float) x / screenWidth;
            // Snapping back runs types 15 and 16 from the dragged positions; going back runs 17
            // and 18, and the current page is removed when 18 ends.
            if (goCurrent) {
                animatingNext = true;
                animatePageWith(currentIndex, (byte) 15, null, time);
                animatePageWith(currentIndex - 1, (byte) 16, null, time);
                notifyTransition(currentIndex, true, progress, (long) (time / (1F - progress)));
            } else {
                animatingPrevious = true;
                animatePageWith(currentIndex - 1, (byte) 17, null, time);
                animatePageWith(currentIndex, (byte) 18, null, time);
                notifyTransition(currentIndex, false, progress, (long) (time / (1F - progress)));
                currentIndex--;
            }
        }
    }

    private boolean shouldSnapToCurrent(int x, float velocityX) {
        // Snaps back on a leftward fling past the threshold, on a drag under 20% of the width, or
        // on a drag under half the width unless flung right past the threshold. Example: width
        // 1000, x 300, velocity 0.5 and threshold 1 snap back.
        return velocityX < -flingVelocityThreshold
                || x < getWidth() * 0.2f
                || (x < getWidth() * 0.5f && velocityX < flingVelocityThreshold);
    }
	
    private VelocityTracker velocityTracker;
    
	/**
	 * 显示下一页
	 * 
	 * @param nextView
	 * @param animationType
	 *            :动画类型，1横向滑入，2淡入淡出，3向上滑入，4向下滑入，5自定义动画，其他无动画
	 */
	public void showNext(View nextView, byte animationType, Animator customAnimator, PageFlipCallback callback) {
		if (nextView != null) {
			addView(nextView);
		}
		if (currentIndex >= getChildCount() - 1) {
			Logger.debug("GestureViewFlipper","showNext出错，已经是最后一页了");
		} else {
			// The callback is keyed by the incoming page's index, and that page is shown before
			// its animation starts.
			if (callback != null) {
				pageCallbacks.put(currentIndex + 1, callback);
			}
			getChildAt(currentIndex + 1).setVisibility(View.VISIBLE);
			long duration;
			switch (animationType) {
			// Slides and fades animate both pages. Types 3–5 animate only the incoming page over
			// the reset outgoing one, which FlipAnimationListener hides when the incoming
			// animation ends.
			case 1:
				animatingNext = true;
				duration = animatePage(currentIndex + 1, (byte) 1);
				animatePage(currentIndex, (byte) 2);
				break;
			case 2:
				animatingNext = true;
				duration = animatePage(currentIndex + 1, (byte) 5);
				animatePage(currentIndex, (byte) 6);
				break;
			case 3:
				animatingNext = true;
				duration = animatePage(currentIndex + 1, (byte) 9);
				resetViewState(getChildAt(currentIndex));
				break;
			case 4:
				animatingNext = true;
				duration = animatePage(currentIndex + 1, (byte) 11);
				resetViewState(getChildAt(currentIndex));
				break;
			case 5:
				animatingNext = true;
				duration = animatePageWith(currentIndex + 1, (byte) 13, customAnimator, -1);
				resetViewState(getChildAt(currentIndex));
				break;
			default:
				// moveToPage sets currentIndex and reports event 0 itself, so the increment below
				// is skipped.
				moveToPage(currentIndex + 1, true);
				return;
			}
			if (duration != -1) {
				notifyPageEvent((byte) 1, currentIndex + 1, true, duration);
			}
			currentIndex++;
		}
	}

	/**
	 * 移除滑动view
	 * 
	 * @param view
	 */
	public void removePage(View view) {
		int index = indexOfChild(view);
		if (index >= 0) {
			// Drops by one whichever page is removed, so it stays right only for a page at or
			// below the current one. The callbacks of the pages above move down with them.
			currentIndex--;
			for (int i = index; i < getChildCount() - 1; i++) {
				pageCallbacks.put(i, pageCallbacks.get(i + 1));
			}
			pageCallbacks.remove(getChildCount() - 1);
			removeViewAt(index);
		}
	}

	/**
	 * 显示上一页
	 *
	 * @param animationType
	 *            :动画类型，1横向滑出，2淡入淡出，3向下滑出，4向上滑出，5自定义动画，其他无动画
	 * @param customAnimator
	 *            :自定义动画，为null时类型5按无动画处理
	 */
	public void showPrevious(byte animationType, Animator customAnimator) {
		if (currentIndex <= 0) {
			Logger.debug("GestureViewFlipper","showPrevious出错，已经是第一页了");
		} else {
			if (animationType == 5 && customAnimator == null) {
				animationType = 0;
			}
			getChildAt(currentIndex - 1).setVisibility(View.VISIBLE);
			long duration;
			switch (animationType) {
			case 1:
				animatingPrevious = true;
				animatePage(currentIndex - 1, (byte) 3);
				duration = animatePage(currentIndex, (byte) 4);
				break;
			case 2:
				animatingPrevious = true;
				animatePage(currentIndex - 1, (byte) 7);
				duration = animatePage(currentIndex, (byte) 8);
				break;
			case 3:
				animatingPrevious = true;
				resetViewState(getChildAt(currentIndex - 1));
				duration = animatePage(currentIndex, (byte) 10);
				break;
			case 4:
				animatingPrevious = true;
				resetViewState(getChildAt(currentIndex - 1));
				duration = animatePage(currentIndex, (byte) 12);
				break;
			case 5:
				animatingPrevious = true;
				resetViewState(getChildAt(currentIndex - 1));
				duration = animatePageWith(currentIndex, (byte) 14, customAnimator, -1);
				break;
			default:
				// The leaving page is removed first, so moveToPage may find no child at
				// currentIndex, which its null check on inactivePage covers.
				removeView(getChildAt(currentIndex));
				moveToPage(currentIndex - 1, true);
				return;
			}
			if (duration != -1) {
				notifyPageEvent((byte) 1, currentIndex, false, duration);
			}
			currentIndex--;
		}
	}

	/**
	 * Makes pageIndex current without animation. Moving forward reports to pageIndex and moving
	 * back to pageIndex + 1: going from 3 to 2 reports to page 3 with next false, which also drops
	 * its callback.
	 */
	void moveToPage(int pageIndex, boolean done) {
		boolean next = pageIndex > currentIndex;
		final View currentPage = getChildAt(pageIndex);
		View inactivePage = getChildAt(currentIndex);
		currentIndex = pageIndex;
		currentPage.setVisibility(View.VISIBLE);
		resetViewState(currentPage);
		if (inactivePage != null) {
			inactivePage.setVisibility(View.GONE);
		}
		if (done) {
			notifyPageEvent((byte) 0, pageIndex + (next ? 0 : 1), next, 0);
			notifyPageState((byte) 0, pageIndex + (next ? 0 : 1), next);
		}
	}

	long animatePage(int pageIndex, byte animationType) {
		return animatePageWith(pageIndex, animationType, null, -1);
	}

	/**
	 * Type 0 only resets the page and returns −1. Otherwise a duration of −1 keeps the
	 * PageAnimation default, and the return value is the duration it ends with, including a custom
	 * animator's own.
	 */
	long animatePageWith(int pageIndex, byte animationType, Animator customAnimator, long duration) {
		final View currentPage = getChildAt(pageIndex);
		if (animationType == 0) {
			resetViewState(currentPage);
			return -1;
		}
		PageAnimation anim = new PageAnimation(animationType).setTarget(currentPage)
				.setAnimator(customAnimator).setDuration(duration)
				.setListener(new FlipAnimationListener(this, pageIndex, animationType));
		// The drawer is created on the first animation and reused; attach hooks it only to types
		// that draw a mask.
		if (maskDrawer == null) {
			maskDrawer = new GestureMaskDrawer(this);
		}
		maskDrawer.attach(anim);
		anim.start();
		return anim.getDuration();
	}

	private void resetViewState(View v) {
		v.setAlpha(1F);
		v.setTranslationX(0);
		v.setTranslationY(0);
	}

	private GestureMaskDrawer maskDrawer = null;

	private void notifyPageEvent(byte event, int index, boolean next, long duration) {
		PageFlipCallback callback = pageCallbacks.get(index);
		if (callback != null) {
			callback.onStateChangeDelayed(event, next, duration);
		}
	}

	/**
	 * A backward notification removes the callback before calling it, so that page hears nothing
	 * more unless a callback is registered again.
	 */
	final void notifyPageState(byte event, int index, boolean next) {
		PageFlipCallback callback = pageCallbacks.get(index);
		if (callback != null) {
			if (!next) {
				pageCallbacks.remove(index);
			}
			callback.onStateChange(event, next);
		}
	}

	/**
	 * @param index
	 *            插入页面的index（第一个插入的index为1,2,...以此类推）
	 * @param progress
	 *            ：拖动进度，0:未拖动，1:拖满一屏；回调时限制在0~1之间
	 * 
	 */
	private void notifyProgress(int index, float progress) {
		PageFlipCallback callback = pageCallbacks.get(index);
		float p = progress < 0 ? 0 : (progress > 1 ? 1 : progress);
		if (callback != null) {
			callback.onProgress(p);
		}
		// The drawer receives the unclamped value, and setProgress also records it as the start
		// point for the release animation.
		if (maskDrawer != null) {
			maskDrawer.setProgress(progress);
		}
	}
    
    private void notifyTransition(int index, boolean left, float progress, long duration) {
    	PageFlipCallback callback = pageCallbacks.get(index);
		if (callback != null) {
			callback.onTransition(left, progress, duration);
		}
    }
    
    public void setGestureMode(byte mode) {
        Logger.debug("mode:" + mode);
        this.gestureMode = mode;
    }

    public boolean isAnimating() {
        return animatingNext || animatingPrevious;
    }

    public boolean isDragging() {
        return dragging;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (getChildCount() > 0 && maskDrawer != null && (isAnimating() || isDragging())) {
            maskDrawer.draw(canvas);
        }
    }
}
