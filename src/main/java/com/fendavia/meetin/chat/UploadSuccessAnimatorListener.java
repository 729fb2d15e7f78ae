/*
 * Finishes the upload-success fade on a chat image item by hiding its progress view and restoring
 * the view's alpha to 1, so it is fully opaque when shown again.
 */
package com.fendavia.meetin.chat;

import android.view.View;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

class UploadSuccessAnimatorListener extends AnimatorListenerAdapter {

	final ChatImageItemView outer;

	UploadSuccessAnimatorListener(ChatImageItemView chatImageItemView) {
		super();
		outer = chatImageItemView;
	}


	@Override
	public void onAnimationEnd(Animator animation) {
		outer.progressView.setVisibility(View.GONE);
		outer.progressView.setAlpha(1f);
		super.onAnimationEnd(animation);

	}
}
