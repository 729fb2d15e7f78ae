// Stands in for the UMeng social SDK's share result listener.
package com.umeng.socialize;

import bean.SharePlatform;

public interface UMShareListener {
    void onResult(SharePlatform platform);

    void onError(SharePlatform platform, Throwable t);

    void onCancel(SharePlatform platform);
}
