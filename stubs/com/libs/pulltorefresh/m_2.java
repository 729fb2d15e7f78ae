// Stands in for Android-PullToRefresh's OnRefreshListener (obfuscated m_2): a(view) is onRefresh.
package com.libs.pulltorefresh;

import android.view.View;

public interface m_2<V extends View> {
    void a(PullToRefreshBase<V> refreshView);
}
