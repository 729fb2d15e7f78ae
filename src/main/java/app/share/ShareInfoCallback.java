/*
 * Stores the fetched share title, text and URL, plus a bundled image, in the dialog's fields; a
 * failed fetch is only logged.
 */
package app.share;

import android.graphics.Bitmap;

import com.fendavia.meetin.R;
import com.umeng.socialize.media.UMImage;

import app.base.BaseEngine;
import app.base.ResourceHelper;
import app.util2.Logger;

class ShareInfoCallback implements ShareInfoListener
{
	final ShareDialog dialog;

	public ShareInfoCallback(ShareDialog dialog)
	{
		this.dialog = dialog;
	}

	@Override
	public void onInfo(String url, String title, String text)
	{
		// Null values become empty strings, so the later share call gets empty text rather than
		// null.
		this.dialog.shareTitle = title == null ? "" : title;
		this.dialog.shareText = text == null ? "" : text;
		this.dialog.shareUrl = url == null ? "" : url;
		
		Bitmap bitmap = ResourceHelper.getBitmap(R.drawable.share_image);
		dialog.shareImage = new UMImage(BaseEngine.getInstance().getContext(), bitmap);
	}

	@Override
	public void onError()
	{
		Logger.d("获取分享信息失败");
	}
}
