/*
 * Drives the blurred header background from avatar image loading: a finished load starts a
 * BlurTask whose BlurredImageCallback sets the header, while failure or cancellation of the image
 * still shown in avatarView falls back to the loading/failure color.
 */
package com.fendavia.meetin.profile;

import android.graphics.Bitmap;
import android.view.View;

import com.lorlerex.ui.blur.BlurTask;
import com.fendavia.meetin.R;
import com.fendavia.meetin.utils.ImageLoader;

import app.imageloader.ImageLoadingListener;
import com.nostra13.universalimageloader.core.assist.FailReason;

class ProfileImageLoadListener implements ImageLoadingListener {
	final ProfileView view;

	ProfileImageLoadListener(ProfileView view) {
		super();
		this.view = view;
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {
		// Cancels any blur still running for an earlier image so it cannot finish after the new
		// load starts.
		if (this.view.blurEffect != null) {
			this.view.blurEffect.cancelTask();
		}
	}

	@Override
	public void onLoadingFailed(String imageUri, View view,
			FailReason failReason) {
		if (ImageLoader.isSameImage(this.view.avatarView.getPath(), imageUri)) {
			this.view.headerBackground
					.setImageResource(R.color.image_loading_or_fail_color);
		}
	}

	@Override
	public void onLoadingComplete(String imageUri, View view,
			Bitmap loadedImage) {
		// Not filtered by URL here; BlurredImageCallback compares the URL with avatarView's path
		// once the blur ends, and the new task replaces the one cancelled on start.
		this.view.blurEffect = new BlurTask(this.view.getContext(),
				new BlurredImageCallback(this, imageUri), loadedImage);
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {
		if (ImageLoader.isSameImage(this.view.avatarView.getPath(), imageUri)) {
			if (this.view.blurEffect != null) {
				this.view.blurEffect.cancelTask();
			}
			this.view.headerBackground
					.setImageResource(R.color.image_loading_or_fail_color);
		}
	}
}
