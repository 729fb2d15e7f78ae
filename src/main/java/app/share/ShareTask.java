/*
 * Runnable posted to the main thread by ShareManager; it sets the SDK platform that matches the
 * chosen ShareChannel on a prepared ShareAction and starts the share.
 */
package app.share;

import com.umeng.socialize.ShareAction;

import bean.SharePlatform;

class ShareTask implements Runnable
{
	final ShareManager manager;

	final ShareChannel platform;

	final ShareAction action;

	ShareTask(ShareManager manager, ShareChannel platform, ShareAction action)
	{
		this.manager = manager;
		this.platform = platform;
		this.action = action;
	}

	@Override
	public void run()
	{
		// Each channel maps to one SharePlatform, with WX becoming WEIXIN; a channel without a
		// case here starts no share.
		switch (platform)
		{
		case WX:
			action.setPlatform(SharePlatform.WEIXIN).share();
			break;
		case WEIXIN_CIRCLE:
			action.setPlatform(SharePlatform.WEIXIN_CIRCLE)
					.share();
			break;
		case QQ:
			action.setPlatform(SharePlatform.QQ).share();
			break;
		case QZONE:
			action.setPlatform(SharePlatform.QZONE).share();
			break;
		case SINA:
			action.setPlatform(SharePlatform.SINA).share();
			break;
		case EMAIL:
			action.setPlatform(SharePlatform.EMAIL).share();
			break;
		}
	}
}
