/*
 * Receives the blurred avatar bitmap from a BlurTask and shows it as the profile header background
 * with a fade-in, or shows the loading/failure color when blurring yields null.
 */
package com.fendavia.meetin.profile;

import android.graphics.Bitmap;
import android.view.animation.AlphaAnimation;
import android.view.animation.DecelerateInterpolator;

import com.lorlerex.ui.blur.BlurCallback;
import com.fendavia.meetin.R;
import com.fendavia.meetin.utils.ImageLoader;

class BlurredImageCallback implements BlurCallback {
	final ProfileImageLoadListener listener;
	final String url;

	BlurredImageCallback(ProfileImageLoadListener listener, String imageUri) {
		super();
		this.listener = listener;
		this.url = imageUri;
	}

	@Override
	public void onBlurred(Bitmap blurredImage) {
		// Drops the result when avatarView now points at a different image, so a slow blur of an
		// older URL never overwrites the current header.
		if (ImageLoader.isSameImage(
				listener.view.avatarView.getPath(), url)) {
			if (blurredImage == null) {
				listener.view.headerBackground
						.setImageResource(R.color.image_loading_or_fail_color);
			} else {
				listener.view.headerBackground.setImageBitmap(blurredImage);

				final AlphaAnimation animation = new AlphaAnimation(0f, 1f);
				// Fades from transparent to opaque over 500 ms, slowing toward the end.
				animation.setDuration(500);
				animation.setInterpolator(new DecelerateInterpolator());
				listener.view.headerBackground
						.startAnimation(animation);
			}
		}
	}
}
