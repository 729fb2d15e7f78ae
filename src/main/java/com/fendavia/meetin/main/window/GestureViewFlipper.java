/*
 * Stacks pages as children of a FrameLayout and shows the child at currentIndex. Flipping forward
 * adds a page above it; flipping back through a swipe or the plain style removes the top page.
 * Flips come either from showNext/showPrevious or from a rightward swipe. The first use an
 * Animator or a numbered style passed to FlipTransition, drawn over the children by
 * PageFlipAnimation in dispatchDraw. The swipe runs through onInterceptTouchEvent, onTouchEvent,
 * dragBy and finishDrag, and computeScroll settles it with a Scroller. setup() must run first, and
 * FlipCallbacks stored per page index receive start, progress, settle and end events.
 */
package com.fendavia.meetin.main.window;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.Scroller;

import app.util2.Logger;
import com.nineoldandroids.animation.Animator;
import com.fendavia.meetin.R;

public class GestureViewFlipper extends FrameLayout {

    /**
     * Index of the child shown as the current page; it is -1 until setup() adds the blank first
     * page and sets it to 0.
     */
    int currentIndex = -1;
    /**
     * 0 turns swipe-back off, 1 allows it only when the touch starts within marginModeThreshold of
     * the left edge, and any other value allows it anywhere.
     */
    private byte gestureMode = 0;
    private long lastFlipTime = 0;
    private int marginModeThreshold;
    private Scroller scroller;
    /**
     * Touch-down position; each move in the gesture is measured against it.
     */
    private int downX = 0, downY = 0;
    private int flingVelocityThreshold;
    private VelocityTracker velocityTracker;
    /**
     * Set by the first dragBy call and cleared when the drag is cancelled or the settle scroll
     * ends; it also makes onInterceptTouchEvent keep the release event.
     */
    boolean isDragging = false;
    /**
     * Fraction of the width the current page is pushed right, e.g. 0.4 after 400 px on a 1000 px
     * page; it can leave 0..1, which notifyProgress clamps.
     */
    float progress = 0;
    protected boolean isScrolling = false;
    protected boolean isAnimatingNext = false;
    protected boolean isAnimatingPrevious = false;
    private int touchSlop;
    /**
     * Callbacks keyed by page index, stored when a page is shown and dropped when that page is
     * flipped away backwards.
     */
    private SparseArray<FlipCallback> flipCallbacks;
    /**
     * Snapshot of isAnimating() at touch-down, so a gesture begun during an animation stays
     * ignored even after the animation ends.
     */
    protected boolean wasAnimating = false;
    /**
     * Overlays drawn by dispatchDraw while a flip runs; notifyFlipEnd clears both.
     */
    private PageFlipAnimation nextAnimation = null;
    private PageFlipAnimation previousAnimation = null;

    public GestureViewFlipper(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GestureViewFlipper(Context context) {
        super(context);
    }

    /**
     * Must run before any touch or flip call: it reads the thresholds, creates the callback map
     * and Scroller, and adds a blank view as page 0 so the first real page has a page under it.
     */
    public void setup() {
        touchSlop = ViewConfiguration.get(getContext()).getScaledPagingTouchSlop();
        flingVelocityThreshold = getResources().getDimensionPixelSize(R.dimen.gesture_view_fling_velocity_threshold);
        marginModeThreshold = getResources().getDimensionPixelSize(R.dimen.gesture_view_margin_mode_x_threshold);
        flipCallbacks = new SparseArray<>();
        scroller = new Scroller(getContext(), new ScrollInterpolator(this));

        addView(new View(getContext()));
        currentIndex = 0;
    }

    @Override
    public void computeScroll() {
        // Only finishDrag sets isScrolling; the other flips are drawn through dispatchDraw
        // instead.
        if (isScrolling) {
            if (scroller.computeScrollOffset()) {
                View currentView = getChildAt(currentIndex);
                currentView.setTranslationX(scroller.getCurrX());
                invalidate();

                // set progress of the view currently on the screen
                progress = scroller.getCurrX() / (float) currentView.getWidth();

                notifyProgress(currentIndex, progress);

                // set progress of the view underneath the view currently on screen
                // iff the view currently dragged across the screen isn't the first child
                if (currentIndex > 0) {
                    // show the view underneath
                    View viewUnderneath = getChildAt(currentIndex - 1);
                    // Parallax for the page below: half a width to the left at progress 0, at rest
                    // at progress 1; e.g. progress 0.4 on 1000 px gives (0.4-1)/2*1000 = -300.
                    float viewUnderneathProgress = (progress - 1.0f) / 2f;
                    viewUnderneath.setTranslationX(viewUnderneathProgress * viewUnderneath.getWidth());
                }
            } else {
                Logger.log("GestureViewFlipper", "computeScroll finished");

                // scroller has stopped
                if (scroller.getCurrX() > 0) {
                    removeView(getChildAt(currentIndex));
                    notifyPageSettled(currentIndex, false);
                    // After removeView, getChildAt(currentIndex) can return null, which moveToPage
                    // checks for.
                    moveToPage(currentIndex - 1, false);
                } else {
                    // iff the view currently dragged across the screen isn't the first child
                    if (currentIndex > 0) {
                        // reset and hide the view underneath
                        View viewUnderneath = getChildAt(currentIndex - 1);
                        // Undo the parallax offset and hide the page below so only the current
                        // page shows.
                        viewUnderneath.setTranslationX(0);
                        viewUnderneath.setVisibility(GONE);
                    }
                    notifyPageSettled(currentIndex, true);
                }

                // Clearing both lets touch handling and isAnimating() treat the flipper as idle
                // again.
                isScrolling = false;
                isDragging = false;
            }
        }
    }

    /**
     * Pushes the current page right by dx pixels and the page below by the parallax rule,
     * returning whether anything moved; negative dx and the first page are ignored.
     */
    public boolean dragBy(int dx) {
        // only allows dragging back (right)
        boolean consumed = false;

        if (currentIndex > 0 && dx >= 0) {
            View currentPage = getChildAt(currentIndex);
            View leftPage = getChildAt(currentIndex - 1);

            // On the first step of a drag the page below is revealed and its flip start is
            // reported with input 2 for a swipe.
            if (!isDragging) {
                leftPage.setVisibility(VISIBLE);
                notifyFlipStart((byte) 2, currentIndex, false, 0);
            }

            isDragging = true;

            // set progress of the view currently on the screen
            currentPage.setTranslationX(dx);
            invalidate();

            // Progress is a fraction of the page width, e.g. dx 250 on 1000 px gives 0.25.
            progress = dx / (float) currentPage.getWidth();

            // show the view underneath
            float viewUnderneathProgress = (progress - 1.0f) / 2f;
            leftPage.setTranslationX(viewUnderneathProgress * leftPage.getWidth());

            notifyProgress(currentIndex, progress);

            consumed = true;
        }

        return consumed;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // remember where the gesture started
                downX = (int) ev.getX();
                downY = (int) ev.getY();
                // Captured for the whole gesture; returning isAnimating() here keeps children from
                // getting the touch while a flip runs.
                wasAnimating = isAnimating();
                return isAnimating();
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // On release the event is kept when a drag is in progress, so onTouchEvent gets it
                // and calls finishDrag.
                return isAnimating() || (!wasAnimating && isDragging);
            case MotionEvent.ACTION_MOVE:

                int dx = (int) ev.getX() - downX;
                int dy = (int) ev.getY() - downY;

                // Steal the gesture once computeDragDistance reports a rightward horizontal drag
                // past touch slop; Integer.MAX_VALUE means no drag.
                if (isAnimating() || (!wasAnimating && computeDragDistance(dx, dy) != Integer.MAX_VALUE)) {
                    return true;
                } else {
                    return false;
                }
        }

        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // Swipe handling needs gesture mode on, a gesture not begun during an animation, and a
        // page above the blank first page.
        if (!wasAnimating && gestureMode != 0 && getChildCount() > 1) {

            if (gestureMode == 1) {
                // In edge mode, a touch that started beyond the margin threshold is left alone.
                if (downX > marginModeThreshold) {
                    return false;
                }
            }

            // Created lazily for each gesture and recycled in finishDrag.
            if (velocityTracker == null) {
                velocityTracker = VelocityTracker.obtain();
            }

            velocityTracker.addMovement(event);

            if (lastFlipTime == 0) {
                int dx = (int) event.getX() - downX;
                int dy = (int) event.getY() - downY;

                switch (event.getAction()) {
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        if (isDragging) {
                            // The touch slop is subtracted the same way computeDragDistance does
                            // for dragBy, so the settle scroll starts near where the page was
                            // left.
                            finishDrag(dx - touchSlop);
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:
                        int dragDistance = computeDragDistance(dx, dy);
                        if (dragDistance != Integer.MAX_VALUE) {
                            dragBy(dragDistance);
                        }
                        break;
                }

                // While swipes are possible, every event is consumed so the gesture keeps arriving
                // here.
                return true;
            }
        }

        return false;
    }

    /**
     * Returns the rightward offset to apply, minus touch slop so the page does not jump. It
     * returns 0 to hold a drag already in progress when the finger moves back or goes vertical,
     * and Integer.MAX_VALUE when no drag applies; e.g. slop 16, dx 116, dy 20 gives 100.
     */
    private int computeDragDistance(int dx, int dy) {
        if (!wasAnimating && gestureMode != 0 && getChildCount() > 1) {
            if (gestureMode == 1) {
                if (downX > marginModeThreshold) {
                    return Integer.MAX_VALUE;
                }
            }

            if (lastFlipTime == 0 && !isAnimating()) {
                if (dx > touchSlop && dx > Math.abs(dy)) {
                    return dx - touchSlop;
                } else if (isDragging) {
                    return 0;
                }
            }
        }

        return Integer.MAX_VALUE;
    }

    private void finishDrag(int dragDistance) {
        // A release at or behind the slop boundary cancels: the page below is hidden again and the
        // current page stays.
        if (dragDistance <= 0) {
            isDragging = false;
            getChildAt(currentIndex - 1).setVisibility(GONE);
            notifyPageSettled(currentIndex, true);
        } else {

            // 1000 gives the velocity in pixels per second.
            velocityTracker.computeCurrentVelocity(1000);
            int xVel = (int) velocityTracker.getXVelocity();
            Logger.log("GestureViewFlipper", "x Velocity:" + xVel + ", threshold:" + flingVelocityThreshold);

            // stays on the current view
            int dx, dt;
            if (shouldStayCurrent(dragDistance, xVel)) {
                Logger.log("GestureViewFlipper", "willStayCurrentView");
                dx = -dragDistance;
                if (xVel >= 0) {
                    dt = 500;
                } else {
                    // dx and xVel are both negative here, so dt is positive: the milliseconds the
                    // current speed needs to cover the distance.
                    dt = 1000 * dx / xVel;
                }
            } else {
                // move to previous view
                Logger.log("GestureViewFlipper", "snapToPrevious");
                dx = getWidth() - dragDistance;
                if (xVel <= 0) {
                    dt = 500;
                } else {
                    dt = 1000 * dx / xVel;
                }
            }

            // The estimate is doubled and clamped to 50..500 ms; e.g. 300 px back at -1500 px/s
            // gives 200 ms, doubled to 400.
            dt = Math.max(50, Math.min(dt * 2, 500));
            Logger.log("GestureViewFlipper", "startScroll: distance=" + dx + ", time=" + dt);
            // computeScroll advances the Scroller only while this is set, moving the page until it
            // reaches 0 or the full width.
            isScrolling = true;
            //Scroll 相对动画位移的起始点
            scroller.startScroll(dragDistance, 0, dx, 0, dt);
            invalidate();
        }

        // The tracker is released after each gesture so the next one starts with fresh samples.
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    /**
     * For a rightward drag the page stays if flung left faster than the threshold, if dragged less
     * than 20% of the width, or if dragged less than half without a rightward fling above the
     * threshold. The negative branch mirrors this; e.g. on 1000 px a 350 px drag stays at a speed
     * below the threshold but goes back when flung faster.
     */
    private boolean shouldStayCurrent(int dragDistance, int xVel) {

        if (dragDistance > 0) {
            if (xVel < -flingVelocityThreshold) {
                return true;
            } else if (dragDistance < getWidth() * 0.2f) {
                return true;
            } else if (dragDistance < getWidth() * 0.5f && xVel < flingVelocityThreshold) {
                return true;
            }
        } else {
            if (xVel > flingVelocityThreshold) {
                return true;
            } else if (dragDistance > -getWidth() * 0.2f) {
                return true;
            } else if (dragDistance > -getWidth() * 0.5f && xVel > -flingVelocityThreshold) {
                return true;
            }
        }
        return false;
    }

    /**
     * A null animator falls through to the plain instant switch; otherwise the passed view, if
     * any, is appended and animated in as the new current page.
     */
    public void showNext(View view, Animator animator, FlipCallback callback) {

        if (animator == null) {
            showNextWithStyle(view, (byte) 0, callback);
            return;
        }

        if (view != null) {
            addView(view);
        }

        // Fails when no page sits above the current one, i.e. no view was passed and none was
        // added earlier.
        if (currentIndex >= getChildCount() - 1) {
            Logger.log("GestureViewFlipper", "showNext出错，已经是最后一页了");
            return;
        }
        currentIndex ++;

        if (callback != null) {
            // Stored under the new page's index, which every later notification for this page
            // uses.
            flipCallbacks.put(currentIndex, callback);
        }
        isAnimatingNext = true;
        View nextPage = getChildAt(currentIndex);

        FlipTransition inTransition = new FlipTransition(getContext(), animator);

        // dispatchDraw draws this over the children, while isAnimatingNext makes
        // onInterceptTouchEvent take touches.
        nextAnimation = new PageFlipAnimation(this, currentIndex);
        nextAnimation.setTransition(inTransition);
        notifyFlipStart((byte) 1, currentIndex, true, inTransition.getDuration());
        inTransition.start();

        nextPage.setVisibility(VISIBLE);
    }

    /**
     * Styles 1 to 4 pick pairs of FlipTransition codes for the entering and leaving page; any
     * other style switches instantly through moveToPage.
     */
    public void showNextWithStyle(View view, byte style, FlipCallback callback) {
        if (view != null) {
            addView(view);
        }

        if (currentIndex >= getChildCount() - 1) {
            Logger.log("GestureViewFlipper", "showNext出错，已经是最后一页了");
            return;
        }

        if (callback != null) {
            // Stored before transitionPages runs, so the flip start it reports for the new index
            // reaches this callback.
            flipCallbacks.put(currentIndex + 1, callback);
        }

        switch (style) {
            case 1:
                isAnimatingNext = true;
                transitionPages(currentIndex + 1, (byte) 1, (byte) 2);
                break;
            case 2:
                isAnimatingNext = true;
                transitionPages(currentIndex + 1, (byte) 5, (byte) 6);
                break;
            case 3:
                isAnimatingNext = true;
                // An exit code of 0 gives the leaving page no transition.
                transitionPages(currentIndex + 1, (byte) 9, (byte) 0);
                break;
            case 4:
                isAnimatingNext = true;
                transitionPages(currentIndex + 1, (byte) 11, (byte) 0);
                break;
            default:
                moveToPage(currentIndex + 1, true);
        }
    }

    /**
     * A null animator falls through to the plain style, which removes the top page; otherwise the
     * current page is animated out and the index steps back.
     */
    public void showPrevious(Animator animator) {
        if (animator == null) {
            showPreviousWithStyle((byte) 0);
            return;
        }

        if (currentIndex <= 0) {
            Logger.log("GestureViewFlipper", "showPrevious出错，已经是第一页了");
            return;
        }

        isAnimatingPrevious = true;
        View currentPage = getChildAt(currentIndex);

        FlipTransition inTransition = new FlipTransition(getContext(), animator).setTarget(currentPage);
        previousAnimation = new PageFlipAnimation(this, currentIndex);
        previousAnimation.setTransition(inTransition);
        // Reported to the page being left, with showNext false.
        notifyFlipStart((byte) 1, currentIndex, false, inTransition.getDuration());
        inTransition.start();

        // The index moves back only after the transition is built against the leaving page.
        currentIndex--;
    }

    /**
     * Keeps currentIndex on the same view when a page at or below it is removed; e.g. with current
     * 2, removing index 1 makes current 1, the same view. Removing the current page makes the one
     * below current.
     */
    public void removePage(View page) {
        final int index = indexOfChild(page);
        if (index >= 0) {
            if (index <= currentIndex) {
                currentIndex--;
            }
            removeViewAt(index);
        }
    }

    public void showPreviousWithStyle(byte style) {
        if (currentIndex <= 0) {
            Logger.log("GestureViewFlipper", "showPrevious出错，已经是第一页了");
            return;
        }

        // Each styled case pairs a backward entering code with an exiting code for
        // transitionPages.
        switch (style) {
            case 1:
                isAnimatingPrevious = true;
                transitionPages(currentIndex - 1, (byte) 3, (byte) 4);
                break;
            case 2:
                isAnimatingPrevious = true;
                transitionPages(currentIndex - 1, (byte) 7, (byte) 8);
                break;
            case 3:
                isAnimatingPrevious = true;
                transitionPages(currentIndex - 1, (byte) 0, (byte) 10);
                break;
            case 4:
                isAnimatingPrevious = true;
                transitionPages(currentIndex - 1, (byte) 0, (byte) 12);
                break;
            default:
                // The top page is removed before moveToPage, which then tolerates finding no view
                // at the old index.
                removeView(getChildAt(currentIndex));
                moveToPage(currentIndex - 1, true);
                break;
        }
    }

    /**
     * Switches instantly: resets the offsets and alpha left on the target page by drags or
     * transitions, shows it and hides the old page.
     */
    void moveToPage(int nextPageIndex, boolean showAnimation) {
        boolean isShowingNext = nextPageIndex > currentIndex;

        View next = getChildAt(nextPageIndex);
        View current = getChildAt(currentIndex);

        currentIndex = nextPageIndex;

        next.setVisibility(VISIBLE);
        next.setTranslationX(0);
        next.setTranslationY(0);
        next.setAlpha(1);

        if (current != null) {
            current.setVisibility(GONE);
        }

        if (showAnimation) {
            // Callbacks are keyed by the page shown going forward, so going back reports to the
            // page above the new one (3 → 2 notifies index 3). Start and end fire back to back
            // with input 0 and duration 0.
            notifyFlipStart((byte) 0, nextPageIndex + (isShowingNext ? 0 : 1), isShowingNext, 0);
            notifyFlipEnd((byte) 0, nextPageIndex + (isShowingNext ? 0 : 1), isShowingNext);
        }
    }

    /**
     * Starts an enter transition on the target page and an exit transition on the current one;
     * code 0 skips either side.
     */
    void transitionPages(int nextPageIndex, byte nextPageEnterType, byte currentPageExitType) {
        View nextPage = getChildAt(nextPageIndex);
        View currentPage = getChildAt(currentIndex);

        if (nextPageEnterType != 0) {
            FlipTransition inTransition = new FlipTransition(getContext(), nextPageEnterType).setTarget(nextPage);

            nextAnimation = new PageFlipAnimation(this, nextPageIndex);
            nextAnimation.setTransition(inTransition);

            // Only forward enter codes 1, 5, 9 and 11 notify here, and only backward exit codes 4,
            // 8, 10 and 12 below, so each styled flip reports exactly one flip start.
            if (nextPageEnterType == 1
                    || nextPageEnterType == 5
                    || nextPageEnterType == 9
                    || nextPageEnterType == 11) {
                notifyFlipStart((byte) 1, nextPageIndex, true, inTransition.getDuration());
            }

            inTransition.start();
        }

        if (currentPageExitType != 0) {
            FlipTransition outTransition = new FlipTransition(getContext(), currentPageExitType).setTarget(currentPage);

            previousAnimation = new PageFlipAnimation(this, currentIndex);
            previousAnimation.setTransition(outTransition);

            if (currentPageExitType == 4
                    || currentPageExitType == 8
                    || currentPageExitType == 10
                    || currentPageExitType == 12) {
                // nextPageIndex + 1 is the page being left when going back, whose callback was
                // stored when it was shown.
                notifyFlipStart((byte) 1, nextPageIndex + 1, false, outTransition.getDuration());
            }

            outTransition.start();
        }

        // Updated only after both transitions, so currentPage above was the page that leaves.
        currentIndex = nextPageIndex;
        nextPage.setVisibility(VISIBLE);
    }

    /**
     * input tells how the flip began, as the callers pass it: 0 instant switch, 1 animated flip, 2
     * swipe.
     */
    private void notifyFlipStart(byte input, int pageIndex, boolean showNext, long duration) {
        FlipCallback callback = flipCallbacks.get(pageIndex);
        if (callback != null) {
            callback.onFlipStart(input, showNext, duration);
        }
    }

    private void notifyFlipEnd(byte input, int page, boolean showNext) {
        // Clears both overlays so dispatchDraw stops drawing them.
        nextAnimation = previousAnimation = null;

        FlipCallback callback = flipCallbacks.get(page);
        if (callback != null) {
            // A backward flip ends the page's life in the stack, so its callback is dropped before
            // being told.
            if (!showNext) {
                flipCallbacks.remove(page);
            }
            callback.onFlipEnd(input, showNext);
        }
    }

    private void notifyProgress(int page, float progress) {
        // Clamps overshoot, e.g. a drag past the full width or a scroll value beyond the target,
        // into 0..1.
        if (progress < 0) {
            progress = 0;
        } else if (progress > 1) {
            progress = 1;
        }

        FlipCallback callback = flipCallbacks.get(page);
        if (callback != null) {
            callback.onProgress(progress);
        }
    }

    /**
     * validFlip is false when a swipe dismissed the page, which also drops its callback, and true
     * when the page stayed.
     */
    private void notifyPageSettled(int page, boolean validFlip) {
        FlipCallback callback = flipCallbacks.get(page);
        if (callback != null) {
            if (!validFlip) {
                flipCallbacks.remove(page);
            }
            callback.onSettled(validFlip);
        }
    }

    /**
     * See gestureMode for what each value allows; the new value applies from the next touch event.
     */
    public void setGestureMode(byte mode) {
        Logger.log("mode:" + mode);
        this.gestureMode = mode;
    }

    /**
     * True during animated flips and the settle scroll; touch handling checks it to keep new
     * gestures out.
     */
    public boolean isAnimating() {
        return isAnimatingNext || isAnimatingPrevious || isScrolling;
    }


    /**
     * 重载这个方法 来 Inject 自定义 Animation
     * */
    @Override
    protected void dispatchDraw(Canvas canvas) {

        // 绘制 当前 View
        super.dispatchDraw(canvas);
        // Overlays draw after the children, the leaving page's first, so the entering page's
        // animation appears on top.
        if (getChildCount() > 0) {
            if (previousAnimation != null) {
                previousAnimation.draw(canvas);
            }
            if (nextAnimation != null) {
                nextAnimation.draw(canvas);
            }
        }
    }
}
