// Stands in for Android-PullToRefresh's PullToRefreshBase.Mode (obfuscated j_2): which ends of the list may be pulled.
package com.libs.pulltorefresh;

public enum j_2 {
    BOTH, PULL_FROM_START, PULL_FROM_END
}
