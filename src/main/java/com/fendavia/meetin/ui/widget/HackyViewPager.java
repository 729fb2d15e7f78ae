/*
 * Extends the support ViewPager with guarded touch interception and its own decelerating Scroller.
 * computeScroll advances that scroller on each frame and applies its x position as the pager's
 * horizontal scroll before deferring to the base class.
 */
package com.fendavia.meetin.ui.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

// Swallows the IllegalArgumentException and ArrayIndexOutOfBoundsException
// that ViewPager can throw while intercepting touch events.
public class HackyViewPager extends ViewPager
{
    private int maxPointers = 3;

    private int touchCount = 0;

    private float lastTouchX = 0;

    Scroller scroller;

    public HackyViewPager(Context context)
    {
        super(context);
        scroller = new Scroller(context, new DecelerateInterpolator());
    }

    public HackyViewPager(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        scroller = new Scroller(context, new DecelerateInterpolator());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev)
    {
        // If the base class throws, the error is logged and false is returned, so the event is not
        // intercepted and stays with the child views.
        boolean result = false;
        try
        {
            result = super.onInterceptTouchEvent(ev);
        }
        catch (IllegalArgumentException ex)
        {
            Log.e("HackyViewPager", "hacky viewpager error1");
        }
        catch (ArrayIndexOutOfBoundsException ex)
        {
            Log.e("HackyViewPager", "hacky viewpager error2");
        }
        return result;
    }

    int downX = 0;

    int downY = 0;

    @Override
    public void computeScroll()
    {
        // computeScrollOffset returns true while the scroller is still moving, and invalidate
        // schedules another frame so this runs again until it settles; the vertical scroll is held
        // at 0.
        if (scroller.computeScrollOffset())
        {
            scrollTo(scroller.getCurrX(), 0);
            invalidate();
        }
        super.computeScroll();
    }

}
