// Stands in for Android-PullToRefresh's PullToRefreshListView (renamed com.libs.pulltorefresh): a
// PullToRefreshBase around the package's InnerListView.
package com.libs.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class PullToRefreshListView extends PullToRefreshBase<ListView> {
    public PullToRefreshListView(Context context, j_2 mode) {
        super(context, mode);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        return new InnerListView(this, context, attrs);
    }
}
