/*
 * Builds a dialog with a grid of six share targets, each an icon over a label, and requests the
 * share title, text and URL from the server as soon as it is constructed. Construction registers
 * the shared ShareManager as an activity observer, and ShareDialogDismissListener removes it on
 * dismiss. The reply reaches the dialog through ShareUrlRequest, which sets dataReady, and
 * ShareInfoCallback, which fills the share fields. Icon clicks are ignored until dataReady is
 * true, and the sharing flag both blocks further clicks and makes the dialog dismiss itself on the
 * next window focus change.
 */
package app.share;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lorlerex.network.MessagePacket;
import com.lorlerex.network.NetworkManager;
import com.lorlerex.ui.CustomDialog;
import com.lorlerex.ui.SpaTextView;
import com.fendavia.meetin.R;
import com.fendavia.meetin.utils.BooleanCallback;
import com.umeng.socialize.media.UMImage;

import app.base.ActivityHandler;
import app.base.ResourceHelper;
import app.packet.PacketBuilder;

public class ShareDialog extends CustomDialog implements View.OnClickListener
{
	/**
	 * One manager shared by every dialog; ShareDialogDismissListener reads this field to
	 * unregister it.
	 */
	static ShareManager shareManager = ShareManager.getInstance();
	
	private String contentId = null;
	private int contentType = -1;
	
	/**
	 * Set when a share starts and cleared in dismiss; while true, icon clicks are ignored and any
	 * focus change dismisses the dialog.
	 */
	private Boolean sharing = false;
	
	/**
	 * Written by ShareUrlRequest: set to false in isValid and to true in onSuccess, just before
	 * the share fields are filled.
	 */
	Boolean dataReady = false;
	/**
	 * These four stay null until ShareInfoCallback.onInfo runs; the three strings then hold empty
	 * strings in place of null.
	 */
	String shareTitle = null;
	String shareText = null;
	String shareUrl = null;
	UMImage shareImage = null;
	

	public ShareDialog(Context context, String contentId, int type, BooleanCallback callback)
	{
		super(context);
		this.contentId = contentId;
		this.contentType = type;

		// Paired with the registration below, so the manager is unregistered whenever the dialog
		// closes.
		this.setOnDismissListener(new ShareDialogDismissListener(this));
		
		// Registers the manager, an ActivityResultListener, so its onActivityResult2 can pass
		// activity results on to the share SDK.
		ActivityHandler.getInstance().setActivityObserver(shareManager);
		
		int frameMarginBottom;
		int textMarginBottom;
		int typeTextSize;

		// icons and texts are parallel arrays; index i becomes the icon's tag and selects the case
		// in onClick, so their order must match that switch.
		int[] icons = { R.drawable.share_icon_wx, R.drawable.share_icon_friends, R.drawable.share_icon_qq,
						R.drawable.share_icon_qq_zone, R.drawable.share_icon_microblog, R.drawable.share_icon_email };
		int[] texts = { R.string.share_meetin_image_wx, R.string.share_meetin_image_friends, R.string.share_meetin_image_qq,
						R.string.share_meetin_image_qq_zone, R.string.share_meetin_image_microblog, R.string.share_meetin_image_email };

		LinearLayout mainLayout = new LinearLayout(context);
		mainLayout.setOrientation(LinearLayout.VERTICAL);

		// title
		SpaTextView titleText = new SpaTextView(context);
		titleText.setGravity(Gravity.LEFT);
		titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceHelper.getDimensionPixelSize(R.dimen.share_meetin_dlg_title_text_size));// 字体大小
		titleText.setTextColor(ResourceHelper.getColor(R.color.share_meetin_dlg_title_text_color));// 字体颜色
		titleText.setText(ResourceHelper.getString(R.string.share_meetin_title_msg));
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		
		int titleMarginLeft = ResourceHelper.getDimensionPixelOffset(R.dimen.share_meetin_dlg_padding_left_and_right);//左边缩进
	    int marginTop = ResourceHelper.getDimensionPixelOffset(R.dimen.share_meetin_dlg_text_margin_bottom);
	    int titleMarginTop = ResourceHelper.getDimensionPixelOffset(R.dimen.share_meetin_dlg_padding_top);//顶部空
	    layoutParams.bottomMargin = marginTop;// 设置下边距
	    layoutParams.leftMargin = titleMarginLeft;// 设置左边距
	    layoutParams.topMargin = titleMarginTop;
	    titleText.setLayoutParams(layoutParams);
	    mainLayout.addView(titleText);

		// image/text frame
		int translateWidth = getContentWidth() / 4;
		// Every icon is laid out at the first icon's intrinsic size.
		Drawable iconDrawable =  ResourceHelper.getDrawable(icons[0]);
		int iconWidth = iconDrawable.getIntrinsicWidth();
		int iconHeight = iconDrawable.getIntrinsicHeight();
		textMarginBottom = ResourceHelper.getDimensionPixelOffset(R.dimen.share_meetin_dlg_text_margin_top);
		typeTextSize = ResourceHelper.getDimensionPixelSize(R.dimen.share_meetin_dlg_type_text_size);

		GridLayout gridLayout = new GridLayout(context);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -2);
		gridLayout.setLayoutParams(params);
		// Six icons give four columns; with fewer than four icons there would be one column per
		// icon.
		gridLayout.setColumnCount(icons.length < 4 ? icons.length : 4);
		// Six icons give 6 / 4 + 1 = 2 rows.
		gridLayout.setRowCount(icons.length / 4 + 1);

		for(int i = 0; i < icons.length; ++i )
		{
			FrameLayout frameLayout = new FrameLayout(context);

			// 图标View，tag为平台序号
			ImageView imageView = new ImageView(context); 
			imageView.setTag(i);  
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			imageView.setImageResource(icons[i]);
			// Clicks come back to this dialog's onClick, which turns the tag into a channel.
			imageView.setOnClickListener(this);	
			FrameLayout.LayoutParams frameLayoutParams = new FrameLayout.LayoutParams(iconWidth, iconHeight);
			frameLayoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
			
			frameLayout.addView(imageView, frameLayoutParams);

			//文字View
			SpaTextView textView = new SpaTextView(context);
			textView.setGravity(Gravity.CENTER_HORIZONTAL);
			textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, typeTextSize);// 字体大小
			textView.setTextColor(ResourceHelper.getColor(R.color.share_meetin_dlg_title_text_color));// 字体颜色
			textView.setText(ResourceHelper.getString(texts[i]));

			FrameLayout.LayoutParams layoutParams1 = new FrameLayout.LayoutParams(-2, -2);
			// The top margin of icon height plus the text gap places the label below the icon.
			layoutParams1.topMargin = iconHeight + textMarginBottom;
			layoutParams1.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
			textView.setLayoutParams(layoutParams1);
			frameLayout.addView(textView);

			// Row and column come from the index: index 5 lands in row 1, column 1.
			GridLayout.Spec rowSpec = GridLayout.spec(i / 4);
			GridLayout.Spec columnSpec = GridLayout.spec(i % 4);
			GridLayout.LayoutParams layoutParams2 = new GridLayout.LayoutParams(rowSpec, columnSpec);
			layoutParams2.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.FILL);
			// Each cell is a quarter of the content width, matching the four columns.
			layoutParams2.width = translateWidth;
			// every row except the last one gets a bottom margin
			if((icons.length / 4) != (i / 4))
			{
				// With six icons, icons.length / 4 is 1, so indices 0 to 3 in row 0 get this
				// margin and indices 4 and 5 do not.
				frameMarginBottom = ResourceHelper.getDimensionPixelOffset(R.dimen.share_meetin_dlg_frame_margin_bottom);
				layoutParams2.bottomMargin = frameMarginBottom;
			}
			gridLayout.addView(frameLayout, layoutParams2);
		}
		mainLayout.addView(gridLayout);
		this.setCustomView(mainLayout);
		
		// The request is sent at construction, so the icons stay inactive until the reply has been
		// handled. The 1 is passed as receiverType.
		requestShareInfo(this.contentType, this.contentId, 1, new ShareInfoCallback(this));
		
		// The positive button carries the cancel label and reports to the caller's callback
		// through ShareCancelListener.
		this.setPositiveButtonRes(R.string.cancel, new ShareCancelListener(this, callback));
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus)
	{
		super.onWindowFocusChanged(hasFocus);
		// Once a share has started, the next focus change, gained or lost, dismisses the dialog.
		if(sharing)
		{
			dismiss();
		}
	}

	@Override
	public void dismiss()
	{
		super.dismiss();
		// Cleared after closing so the dialog accepts clicks again if it is shown again.
		sharing = false;
	}

	@Override
	public void onClick(View v)
	{
		// Drops clicks while a share is running or before the share info has arrived.
		if(sharing || !dataReady)
		{
			return;
		}
		
		// Set before dispatch so repeated taps during a share are ignored.
		sharing = true;
		int pos = -1;
		Object tag = v.getTag();
		if(tag != null)
		{
			// Tags are the Integer indices set in the constructor; a view without a tag leaves pos
			// at -1, which matches no case.
			pos = ((Integer) tag).intValue();
		}
		switch (pos)
		{
		case 0:
			shareManager.share(ShareChannel.WX, new ShareResultListener(this), this.shareImage, 
					this.shareText, this.shareTitle, this.shareUrl);
			break;
		case 1:
			shareManager.share(ShareChannel.WEIXIN_CIRCLE, new ShareResultListener(this), this.shareImage, 
					this.shareText, this.shareTitle, this.shareUrl);
			break;
		case 2:
			shareManager.share(ShareChannel.QQ, new ShareResultListener(this), this.shareImage, 
					this.shareText, this.shareTitle, this.shareUrl);
			break;
		case 3:
			shareManager.share(ShareChannel.QZONE, new ShareResultListener(this), this.shareImage, 
					this.shareText, this.shareTitle, this.shareUrl);
			break;
		case 4:
			shareManager.share(ShareChannel.SINA, new ShareResultListener(this), this.shareImage, 
					this.shareText, this.shareTitle, this.shareUrl);
			break;
		case 5:
			shareManager.share(ShareChannel.EMAIL, new ShareResultListener(this), this.shareImage, 
					this.shareText, this.shareTitle, this.shareUrl);
			break;
		}
	}

	/**
	 * 请求分享信息
	 */
	private void requestShareInfo(int contentType, String contentId, int receiverType, ShareInfoListener listener)
	{
		MessagePacket messagePacket = PacketBuilder.buildShareUrlPacket(new ShareUrlRequest(this, listener), 
				contentType, contentId, receiverType);
		// When no packet is built, nothing is sent and dataReady stays false, so the icons stay
		// inactive.
		if(messagePacket != null)
		{
			NetworkManager.getInstance().sendPacket(messagePacket);
		}
	}
}
