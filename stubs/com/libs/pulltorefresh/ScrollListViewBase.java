// Stands in for Android-PullToRefresh's internal ListView base (renamed ScrollListViewBase): a plain ListView.
package com.libs.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class ScrollListViewBase extends ListView {
    public ScrollListViewBase(PullToRefreshListView parent, Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
