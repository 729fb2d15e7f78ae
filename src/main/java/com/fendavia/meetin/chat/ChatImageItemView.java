/*
 * Shows one chat image as three stacked layers: the picture, a circular progress/status button,
 * and a left or right bubble border drawn on top. setImageSize fits the layers to the image's
 * size. setCurrentState switches the status icon and click handling for a numeric state, and the
 * progress setters take effect only in the state each expects. Clicks and long clicks go to a
 * ChatImageActionListener along with the current state.
 */
package com.fendavia.meetin.chat;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import app.base.ResourceHelper;
import app.util2.BitmapUtils;
import app.util2.FileUtils;
import app.util2.Logger;
import com.nineoldandroids.animation.ObjectAnimator;
import com.fendavia.meetin.R;
import com.fendavia.meetin.db.generated.Conversation;
import imageconfig.ImageLoader;

public class ChatImageItemView extends FrameLayout implements View.OnClickListener{

	private ImageView imageView = null;
	private ImageView borderView = null;

	/**
	 * Package-visible so UploadSuccessAnimatorListener can hide it and reset its alpha.
	 */
	CircleProgressImageView progressView = null;

	int currentState = 0;
	/**
	 * Read by ChatImageLongClickListener as well as onClick, and may be null, in which case clicks
	 * are ignored.
	 */
	ChatImageActionListener listener = null;



	private boolean isRight;

	/**
	 * Children are added in drawing order, so the border added last covers the image edges. The
	 * progress view starts hidden.
	 */
	public ChatImageItemView(Context context, boolean isRight, ChatImageActionListener listener) {
		super(context);
		this.isRight = isRight;
		this.listener = listener;
		imageView = new ImageView(context);
		addView(imageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT, Gravity.LEFT | Gravity.TOP));
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

		progressView = new CircleProgressImageView(this, context);
		addView(progressView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
		progressView.setVisibility(View.GONE);
		progressView.setOnClickListener(this);

		borderView = new ImageView(context);
		borderView.setScaleType(ImageView.ScaleType.FIT_XY);
		addView(borderView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT, Gravity.LEFT | Gravity.TOP));

		if(isRight){
			borderView.setImageResource(R.drawable.chat_image_bg_right);
		}else{
			borderView.setImageResource(R.drawable.chat_image_bg_left);
		}
	}

	public ImageView getImageView() {
		return imageView;
	}

	public void setImageSize(Conversation message) {
		// only a local file may need its width and height swapped
		boolean rotate_flag = true;
		int width = 0;
		int height = 0;
		String imagePath = message.getContentText();
		if (TextUtils.isEmpty(imagePath)) {
			imagePath = null;
		} else {
			// A remote URL is replaced by its disk-cache path so its bounds can still be read.
			// Cached files skip the rotation swap.
			if (!FileUtils.isLocalPath(imagePath)) {
				imagePath = ImageLoader.getInstance().getCachePath(ImageLoader.getInstance().getDiskCacheDir(), imagePath);
				rotate_flag = false;
			}

		}


		rotate_flag = rotate_flag && !TextUtils.isEmpty(imagePath) && BitmapUtils.isRotated(imagePath);

		// The stored size comes from the message's subType as height and msgType as width, with
		// null read as 0.
		height = message.getSubType() != null ? message.getSubType() : 0;
		width = message.getMsgType() != null ? message.getMsgType() : 0;

		int max_size = ResourceHelper.getDimensionPixelSize(R.dimen.chat_conversation_image_message_max_size);


		// If either stored dimension is missing, only the file's bounds are decoded, without
		// loading pixels.
		if ((width == 0 || height == 0) && !TextUtils.isEmpty(imagePath)) {
			BitmapFactory.Options options = new BitmapFactory.Options();

			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(imagePath, options);
			width = options.outWidth;
			height = options.outHeight;
		}

		int dim1 = 0, dim2 = 0;
		// The longer side is scaled to max_size and the other keeps the ratio. For example, with
		// max_size 400 an 800x600 image gives 400x300, and a 300x600 image gives 200x400.
		if (width > 0 && height > 0) {
			if (width > height) {
				dim1 = max_size;
				dim2 = max_size * height / width;
			} else {
				dim2 = max_size;
				dim1 = max_size * width / height;
			}
		} else {
			// Without a usable positive size, the raw values are used as they are.
			dim2 = height;
			dim1 = width;
		}


		// For a rotated local file, width and height are swapped so the frame matches the
		// displayed orientation.
		this.imageView.getLayoutParams().width = rotate_flag ? dim2 : dim1;
		this.imageView.getLayoutParams().height = rotate_flag ? dim1 : dim2;



		borderView.getLayoutParams().width = imageView.getLayoutParams().width;
		borderView.getLayoutParams().height = imageView.getLayoutParams().height;


	}

	public void setCurrentState(int state) {
		Logger.debug("chatImageView stat " + currentState + " -> " + state);
		int oldState = currentState;
		currentState = state;

		// Each call first clears the click listener. Only states 2, 3, 4 and 5 turn image clicks
		// back on, while long clicks are always handled.
		imageView.setOnClickListener(null);
		imageView.setOnLongClickListener(new ChatImageLongClickListener(this));

		switch (state) {
			case 2:
				imageView.setOnClickListener(this);
				progressView.setVisibility(View.VISIBLE);
				progressView.setImageResource(R.drawable.chat_conversation_item_cancel_icon);
				break;
			case 3:
				imageView.setOnClickListener(this);
				progressView.setVisibility(View.VISIBLE);
				progressView.setProgress(0);
				progressView.setImageResource(R.drawable.chat_conversation_item_upload_image_fail_icon);
				break;
			case 0:
				progressView.setVisibility(View.GONE);
				break;
			case 1:
				progressView.setVisibility(View.VISIBLE);
				progressView.setProgress(0);
				progressView.setImageResource(R.drawable.chat_conversation_item_load_icon);
				break;
			case 6: //正在加载图片,显示取消按钮
			{
				progressView.setVisibility(View.VISIBLE);
				progressView.setImageResource(R.drawable.chat_conversation_item_cancel_icon);
			}
				break;

			case 4:
				imageView.setOnClickListener(this);
				progressView.setVisibility(View.GONE);
				break;
			case 5: {
				imageView.setOnClickListener(this);
				// Only a move from state 2 into 5 plays the one-second fade of the success icon.
				// Any other path into 5 just hides the progress view.
				if(oldState == 2){
					progressView.setProgress(0);
					progressView.setImageResource(R.drawable.chat_conversation_item_upload_success_icon);
					ObjectAnimator anim = ObjectAnimator.ofFloat(progressView, "alpha", 1,0);
					anim.setDuration(1000);
					anim.addListener(new UploadSuccessAnimatorListener(this) );

					anim.start();
				}else{
					progressView.setVisibility(View.GONE);
				}

				break;
			}
			default:
				break;

		}
	}

	public void setLoadProgress(float progress) {
		// Loading progress is drawn only in state 6. Values outside 0 to 1 are dropped by the
		// progress view.
		if(currentState == 6){
			progressView.setProgress(progress);
		}
	}

	/**
	 * Takes a percentage and converts it to a fraction, so 45 becomes 0.45. It acts only in state
	 * 2.
	 */
	public void setUploadProgress(int progress) {
		if(currentState == 2){
			progressView.setVisibility(View.VISIBLE);
			progressView.setProgress(((float)progress)/100);
		}
	}

	@Override
	public void onClick(View view) {

		// A tap on the status icon is reported only in states 1, 2, 3 and 6. A tap on the image is
		// reported in whatever state is current.
		if (view == progressView) {
			switch (currentState) {
				case 1:
				case 2:
				case 3:
				case 6:
					if (listener != null) {
						listener.onStatusIconClick(this, currentState);
					}
					break;
				default:
					break;
			}

		} else {
			if (view == imageView) {
				if (listener != null) {
					listener.onImageClick(this, currentState);
				}
			}
		}

	}

}
