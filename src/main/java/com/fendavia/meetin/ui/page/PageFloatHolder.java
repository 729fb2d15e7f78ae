/*
 * Turns an animation's run into a 0–1 progress stream. buildAnimatorSet plays the page animator
 * together with an ObjectAnimator on the floatValue property, which reaches setFloatValue by name
 * and forwards each value to the ProgressListener.
 */
package com.fendavia.meetin.ui.page;

import android.view.animation.Interpolator;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.ValueAnimator;

import app.util2.Logger;

/**
 * 页面float值的holder，用于桥接float动画时使用
 * 
 * 
 */
public class PageFloatHolder implements IFloatValueHolder {

	private float value = 0;

	private ProgressListener listener;

	public PageFloatHolder(ProgressListener listener) {
		this.listener = listener;
	}

	public void setFloatValue(float floatValue) {
		this.value = floatValue;
		if (listener != null) {
			listener.onProgress(this.value);
		}
	}

	public float getFloatValue() {
		return value;
	}

	public AnimatorSet toAnimatorSet(ValueAnimator va) {
		return buildAnimatorSet(va, va.getInterpolator());
	}

	public AnimatorSet buildAnimatorSet(Animator va, Interpolator interpolator) {
		AnimatorSet animatorSet = new AnimatorSet();
		ObjectAnimator floatAnimator = ObjectAnimator.ofFloat(this, "floatValue", 0F, 1F);
		// Sharing the page animator's interpolator and duration keeps the reported progress in
		// step with the view's motion. Without a positive duration, the driver keeps its own
		// default length.
		floatAnimator.setInterpolator(interpolator);
		if (va.getDuration() <= 0) {
			Logger.error("页面动画没有设置duration!无法监听动画进度");
		} else {
			floatAnimator.setDuration(va.getDuration());
		}
		animatorSet.playTogether(va, floatAnimator);
		return animatorSet;
	}
}
