/*
 * Callbacks for taps on the title button, the status line and the error button.
 */
package com.fendavia.meetin.recommend;

public interface RecommendBackgroundViewListener {

    public void onTitleBarRightClick();

    public void onLoadMore();

    public void onRetrySearch();

    public void onNewUserClick();

    public void onLbsErrorClick();
}
