/*
 * Builds a prompt with a square avatar loaded from a URL, a title and a message, all laid out in a
 * padded vertical column. The result goes to the BooleanCallback: the cancel-labelled button
 * reports false through RealAvatarCancelListener, and OK reports true through
 * RealAvatarConfirmListener.
 */
package com.fendavia.meetin.ui.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;

import com.lorlerex.ui.CustomDialog;
import com.lorlerex.ui.SpaTextView;
import com.fendavia.meetin.R;
import com.fendavia.meetin.utils.BooleanCallback;

import app.base.ResourceHelper;
import app.util2.FileUtils;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import imageconfig.ImageDisplayOptions;
import imageconfig.ImageDisplayOptionsBuilder;
import imageconfig.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;

public class RealAvatarDialog extends CustomDialog {

	public RealAvatarDialog(Context context, String url, BooleanCallback cb) {
		super(context);

		LinearLayout content = new LinearLayout(this.getContext());
		int pad = ResourceHelper
				.getDimensionPixelSize(R.dimen.custom_dialog_padding);
		content.setPadding(pad, pad, pad, pad);
		content.setOrientation(LinearLayout.VERTICAL);
		content.setGravity(Gravity.CENTER_HORIZONTAL);

		ImageView avatar = new ImageView(this.getContext());
		// CENTER_CROP fills the square while keeping the aspect ratio and cutting off any
		// overflow.
		avatar.setScaleType(ScaleType.CENTER_CROP);
		int avatarSize = ResourceHelper
				.getDimensionPixelSize(R.dimen.choose_photo_real_avatar_avatar_size);
		LayoutParams avatarParams = new LayoutParams(avatarSize, avatarSize);
		avatarParams.topMargin = ResourceHelper
				.getDimensionPixelSize(R.dimen.real_avatar_dlg_image_margin_top);
		avatarParams.bottomMargin = ResourceHelper
				.getDimensionPixelSize(R.dimen.real_avatar_dlg_image_margin_bottom);
		content.addView(avatar, avatarParams);

		// The same colour is shown while loading and on failure. Images are cached on disk but not
		// in memory, and RGB_565 uses 2 bytes per pixel instead of the 4 that ARGB_8888 uses. EXIF
		// orientation is applied.
		ImageDisplayOptions options = new ImageDisplayOptionsBuilder()
				.showImageOnLoading(R.color.image_loading_or_fail_color)
				.showImageOnFail(R.color.image_loading_or_fail_color)
				.cacheOnDisk(true).cacheInMemory(false)
				.setBitmapConfig(Bitmap.Config.RGB_565).considerExifParams(true).build();
		// The placeholder is set before the load starts, so the square shows the colour right away
		// instead of an empty view.
		avatar.setImageResource(R.color.image_loading_or_fail_color);
		// The URL is passed through FileUtils.toFileUriIfLocal so that a local path can be loaded
		// the same way as a remote one.
		String path = FileUtils.toFileUriIfLocal(url);
		ImageLoader.getInstance().displayImage(path, true,
				new ImageViewAware(avatar),
				new ImageSize(avatarSize, avatarSize), options, null);

		SpaTextView title = new SpaTextView(this.getContext());
		title.setGravity(Gravity.CENTER_HORIZONTAL);
		title.setText(R.string.choose_photo_real_avatar_tips_dilog_title);
		// getDimensionPixelSize already returns pixels, so COMPLEX_UNIT_PX stops the size from
		// being scaled a second time, as setting it in sp would do.
		title.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				ResourceHelper
						.getDimensionPixelSize(R.dimen.custom_dialog_title_text_size));
		title.setTextColor(ResourceHelper.getColor(R.color.custom_dialog_title_text_color));
		LayoutParams titleParam = new LayoutParams(
				LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		titleParam
				.setMargins(
						0,
						0,
						0,
						ResourceHelper
								.getDimensionPixelSize(R.dimen.custom_dialog_title_bottom_margin));
		content.addView(
				title,	titleParam);

		SpaTextView msg = new SpaTextView(this.getContext());
		msg.setGravity(Gravity.CENTER_HORIZONTAL);
		msg.setText(R.string.choose_photo_real_avatar_tips_dilog_msg);
		msg.setTextSize(
				TypedValue.COMPLEX_UNIT_PX,
				ResourceHelper
						.getDimensionPixelSize(R.dimen.custom_dialog_msg_text_size));
		msg.setTextColor(ResourceHelper.getColor(R.color.custom_dialog_msg_text_color));
		content.addView(msg);

		this.setCustomView(content);
		// The positive slot holds the cancel-labelled button, which reports false, and the
		// negative slot holds OK, which reports true.
		this.setPositiveButtonRes(
				R.string.choose_photo_real_avatar_tips_dilog_cancel,
				new RealAvatarCancelListener(this,cb));
		this.setNegativeButtonRes(R.string.ok, new RealAvatarConfirmListener(this,cb));

	}

}
