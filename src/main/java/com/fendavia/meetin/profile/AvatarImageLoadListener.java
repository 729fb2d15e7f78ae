/*
 * Drives the profile header background from avatar image loads. Each completed load starts an
 * asynchronous blur, and the task is kept in the view's blurController. A new load stops that
 * task, and so does a cancel for the current avatar.
 */
package com.fendavia.meetin.profile;

import android.graphics.Bitmap;
import android.view.View;

import com.lorlerex.ui.blur.BlurTask;
import com.fendavia.meetin.R;
import com.fendavia.meetin.utils.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;

import app.imageloader.ImageLoadingListener;

class AvatarImageLoadListener implements ImageLoadingListener {

	final ProfileEditView view;
	AvatarImageLoadListener(ProfileEditView view) {
		this.view = view;
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {
		// A new load makes any blur still running for an earlier image obsolete.
		if (this.view.blurController != null) {
			this.view.blurController.cancelTask();
		}
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		// Ignores failures for images that are no longer the avatar.
		if (ImageLoader.isSameImage(this.view.avatar.getPath(), imageUri)) {
			this.view.headerImage.setImageResource(R.color.image_loading_or_fail_color);
		}
	}

	@Override
	public void onLoadingComplete(String imageUri, View view,
								  Bitmap loadedImage) {
		// 异步模糊
		this.view.blurController = new BlurTask(this.view.getContext(), new AvatarBlurCallback(this, imageUri), loadedImage);
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {
		if (ImageLoader.isSameImage(this.view.avatar.getPath(), imageUri)) {
			if (this.view.blurController != null) {
				this.view.blurController.cancelTask();
			}
			this.view.headerImage.setImageResource(R.color.image_loading_or_fail_color);
		}
	}
}
