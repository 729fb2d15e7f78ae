/*
 * List view that runs the normal over-scroll handling, then passes the same deltas and scroll
 * offsets to OverScrollHelper together with its owning PullToRefreshListView. The superclass
 * result is returned unchanged.
 */
package com.libs.pulltorefresh;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;

/**
 * overScrollBy was added in API level 9, so this annotation marks the class as needing that level.
 */
@TargetApi(Build.VERSION_CODES.GINGERBREAD)
final class InnerListView extends ScrollListViewBase {

    public InnerListView(PullToRefreshListView parent, Context context, AttributeSet attrs) {
		super(parent, context, attrs);
		owner = parent;
	}
    
    final PullToRefreshListView owner;
    
    @Override
    protected boolean overScrollBy(int deltaX, int deltaY, int scrollX,
    		int scrollY, int scrollRangeX, int scrollRangeY, int maxOverScrollX,
    		int maxOverScrollY, boolean isTouchEvent) {
    	boolean result = super.overScrollBy(deltaX, deltaY, scrollX, scrollY,
    			scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY,
    			isTouchEvent);
    	// The helper takes the x delta and offset, then the y pair, an order unlike overScrollBy's
    	// own parameters.
    	OverScrollHelper.overScrollBy(owner,deltaX, scrollX, deltaY, scrollY, isTouchEvent);
    	return result;
    }
}
