/*
 * Adds a switch that stops swipe paging: when gestures are disabled the pager never intercepts
 * touch events from its children, while setCurrentItem calls still change pages.
 */
package com.fendavia.meetin.ui.tab;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class TabPagerViewPager extends ViewPager {
    private boolean enableGesture = true;

    /**
     * 仅支持Java创建
     * */
    public TabPagerViewPager(Context context) {
        super(context);
    }

    /**
     * 仅支持XML创建
     * */
    public TabPagerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    public void setEnableGesture(boolean enable){
        enableGesture = enable;
    }//end setEnableGesture method

    @Override
    public boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        // Short-circuits so super never sees the event while disabled.
        return enableGesture && super.onInterceptTouchEvent(motionEvent);
    }//end onInterceptTouchEvent method

}
