/*
 * A lazily created singleton that sets the share SDK's platform keys and starts shares. share and
 * shareWithMedia build a ShareAction on the current activity that holds all the content and the
 * result listener, then post a ShareTask to the main thread, which picks the platform and starts
 * the share. The createShareDialog overloads build a ShareDialog with content type 1 for a Meeting
 * and type 2 for a RealStuff or a bare content id. As an ActivityResultListener it forwards
 * activity results to the SDK.
 */
package app.share;

import android.content.Context;
import android.content.Intent;

import com.fendavia.meetin.db.generated.Meeting;
import com.fendavia.meetin.db.generated.RealStuff;
import com.fendavia.meetin.main.MainActivityManager;
import com.fendavia.meetin.utils.BooleanCallback;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.media.UMImage;

import app.base.ActivityResultListener;
import app.base.BaseEngine;
import app.util2.WeakHandler;

public class ShareManager implements ActivityResultListener
{

	/**
	 * volatile lets the double-checked locking in getInstance publish a fully built instance to
	 * other threads.
	 */
	private static volatile ShareManager instance = null;

	private UMShareAPI shareApi = null;

	/**
	 * Platform keys are set first; the SDK handle then comes from whichever activity is current
	 * when getInstance first runs.
	 */
	private ShareManager()
	{
		PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID",
				"YOUR_WEIXIN_APP_SECRET");
		PlatformConfig.setSinaWeibo("YOUR_SINA_APP_KEY",
				"YOUR_SINA_APP_SECRET");
		PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
		shareApi = UMShareAPI.get(MainActivityManager.getInstance()
				.getCurrentActivity());
	}

	public static ShareManager getInstance()
	{
		// The outer check avoids locking once the instance exists; the inner one keeps two threads
		// from both constructing it.
		if (instance == null)
		{
			synchronized (ShareManager.class)
			{
				if (instance == null)
				{
					instance = new ShareManager();
				}
			}
		}

		return instance;
	}

	public void share(final ShareChannel channel, UMShareListener listener, UMImage shareImage,
			String shareText, String shareTitle, String shareUrl)
	{
		// A plain share has no extra image and no follow target.
		this.shareWithMedia(channel, listener, shareImage, 
				null, shareText, shareTitle, shareUrl, null);
	}
	public void shareWithMedia(final ShareChannel channel, UMShareListener listener, UMImage image,
			UMImage extraImage, String shareText, String shareTitle, String shareUrl, String follow)
	{
		// The action is bound to the activity that is current when this method runs, not when the
		// task runs.
		final ShareAction action = new ShareAction(MainActivityManager
				.getInstance().getCurrentActivity()).setCallback(listener)
				.withMedia(image).withText(shareText)
				.withTargetUrl(shareUrl).withExtra(extraImage).withTitle(shareTitle).withFollow(follow);
		// The share itself starts in ShareTask, posted to the main thread.
		WeakHandler.postToMain(new ShareTask(this, channel, action));
	}
	
	/**
	 * 创建分享对话框
	 */
	public ShareDialog createShareDialog(Context context, Meeting meeting, BooleanCallback callBack)
	{
		String contentId = String.valueOf(meeting.getId());
		// Meetings are requested with content type 1.
		ShareDialog shareDialog = new ShareDialog(context, contentId, 1, callBack);
		return shareDialog;
	}

	/**
	 * 创建分享对话框
	 */
	public ShareDialog createShareDialog(Context context, RealStuff realStuff, BooleanCallback callBack)
	{
		String contentId = String.valueOf(realStuff.getId());
		ShareDialog shareDialog = new ShareDialog(context, contentId, 2, callBack);
		return shareDialog;
	}
	
	/**
	 * 创建分享对话框
	 */
	public ShareDialog createShareDialog(Context context, String contentId, BooleanCallback shareCallback)
	{
		// A bare id is requested like a RealStuff item, with content type 2.
		ShareDialog shareDialog = new ShareDialog(context, contentId, 2, shareCallback);
		return shareDialog;
	}
	
	@Override
	public void onActivityResult2(int arg0, int arg1, Intent arg2)
	{
		// Results go to the SDK handle for the application context, not to the stored shareApi.
		UMShareAPI.get(BaseEngine.getInstance().getContext())
				.onActivityResult(arg0, arg1, arg2);
	}
}
