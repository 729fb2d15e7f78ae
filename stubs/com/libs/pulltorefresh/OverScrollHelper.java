// Stands in for Android-PullToRefresh's OverscrollHelper. The library drew a header bounce here when a
// fling ran past an end; the stand-in draws none: PullToRefreshBase takes pulls from touch events.
package com.libs.pulltorefresh;

final class OverScrollHelper {
    static void overScrollBy(PullToRefreshBase<?> view, int deltaX, int scrollX, int deltaY, int scrollY, boolean isTouchEvent) {
    }
}
