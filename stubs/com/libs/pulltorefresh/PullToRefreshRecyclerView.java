// Stands in for the pull-to-refresh RecyclerView of the renamed Android-PullToRefresh (com.libs.pulltorefresh):
// a PullToRefreshBase around the package's InnerRecyclerView.
package com.libs.pulltorefresh;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class PullToRefreshRecyclerView extends PullToRefreshBase<RecyclerView> {
    public PullToRefreshRecyclerView(Context context, j_2 mode) {
        super(context, mode);
    }

    @Override
    protected RecyclerView createRefreshableView(Context context, AttributeSet attrs) {
        return new InnerRecyclerView(this, context, attrs);
    }
}
