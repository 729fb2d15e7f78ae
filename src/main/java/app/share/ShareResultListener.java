/*
 * Receives the outcome of each share started from ShareDialog and logs success, failure or
 * cancellation together with the platform.
 */
package app.share;

import com.umeng.socialize.UMShareListener;

import bean.SharePlatform;
import app.util2.Logger;

class ShareResultListener implements UMShareListener
{
	final ShareDialog dialog;

	ShareResultListener(ShareDialog dialog)
	{
		this.dialog = dialog;
	}

	@Override
	public void onResult(SharePlatform platform)
	{
		Logger.log("分享平台：" + platform + "分享成功了！");
	}

	@Override
	public void onError(SharePlatform platform, Throwable t)
	{
		Logger.log("分享平台：" + platform + "分享失败了！");
	}

	@Override
	public void onCancel(SharePlatform platform)
	{
		Logger.log("分享平台：" + platform + "分享取消了！");
	}
}
