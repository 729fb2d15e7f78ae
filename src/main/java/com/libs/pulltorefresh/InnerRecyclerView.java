/*
 * RecyclerView that runs the normal over-scroll handling, then reports the deltas and offsets to
 * OverScrollHelper together with its owning PullToRefreshRecyclerView. The superclass result is
 * returned as is.
 */
package com.libs.pulltorefresh;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

class InnerRecyclerView extends RecyclerView {

  InnerRecyclerView(PullToRefreshRecyclerView parent, Context context, AttributeSet attrs) {
    super(context, attrs);
    owner = parent;
  }

  /**
   * The owner is set once in the constructor, after the superclass constructor returns.
   */
  final PullToRefreshRecyclerView owner;

  @Override
  protected boolean overScrollBy(int deltaX, int deltaY, int scrollX,
                                 int scrollY, int scrollRangeX, int scrollRangeY, int maxOverScrollX,
                                 int maxOverScrollY, boolean isTouchEvent) {
    boolean result = super.overScrollBy(deltaX, deltaY, scrollX, scrollY,
        scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY,
        isTouchEvent);
    // The helper receives the x delta and offset before the y pair, unlike the argument order of
    // overScrollBy.
    OverScrollHelper.overScrollBy(owner, deltaX, scrollX, deltaY, scrollY, isTouchEvent);
    return result;
  }
}
