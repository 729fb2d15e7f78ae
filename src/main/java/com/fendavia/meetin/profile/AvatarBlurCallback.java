/*
 * Applies a finished blur of the avatar to the header image, but only while the avatar still
 * points at the image that was blurred.
 */
package com.fendavia.meetin.profile;

import android.graphics.Bitmap;
import android.view.animation.AlphaAnimation;
import android.view.animation.DecelerateInterpolator;

import com.lorlerex.ui.blur.BlurCallback;
import com.fendavia.meetin.R;
import com.fendavia.meetin.utils.ImageLoader;

class AvatarBlurCallback implements BlurCallback {

	final AvatarImageLoadListener owner;
	final String url;
	AvatarBlurCallback(AvatarImageLoadListener owner, String url) {
		this.owner = owner;
		this.url = url;
	}

	@Override
	public void onBlurred(Bitmap blurImage) {
		// Drops stale results, because the avatar may have changed while the blur ran and the load
		// listener does not check this when it starts the blur.
		if (ImageLoader.isSameImage(owner.view.avatar.getPath(), url)) {
			if (blurImage == null) {
				owner.view.headerImage.setImageResource(R.color.image_loading_or_fail_color);
			} else {
				owner.view.headerImage.setImageBitmap(blurImage);
				// Fades the blurred background in from fully transparent over 500 ms.
				final AlphaAnimation animation = new AlphaAnimation(0f, 1f);
				animation.setDuration(500);
				animation.setInterpolator(new DecelerateInterpolator());
				owner.view.headerImage.startAnimation(animation);
			}
		}
	}
}
