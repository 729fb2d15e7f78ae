/*
 * Turns a pull-to-refresh callback into list actions, reading the view's current mode at callback
 * time: pulling from the start calls onRefresh, and pulling from the end calls onLoadMore.
 */
package com.fendavia.meetin.speaker;

import android.support.v7.widget.RecyclerView;

import com.libs.pulltorefresh.PullToRefreshBase;

class SpeakerRefreshListener implements com.libs.pulltorefresh.m_2<RecyclerView> {
    final SpeakerListView listView;

    SpeakerRefreshListener(SpeakerListView listView ){
       this.listView=listView;
    }

    @Override
    public void a(PullToRefreshBase<RecyclerView> pullToRefreshBase) {
            // Nothing happens while no listener is set, or for any other mode.
            if (listView.listener!=null){
                if (listView.refreshView.getCurrentMode()== com.libs.pulltorefresh.j_2.PULL_FROM_START){
                    listView.listener.onRefresh();
                }else if (listView.refreshView.getCurrentMode()== com.libs.pulltorefresh.j_2.PULL_FROM_END){
                    listView.listener.onLoadMore();
                }
            }
    }
}
