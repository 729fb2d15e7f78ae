/*
 * Counts the repeats of a ClockProgressView animation in sweepAngle. ClockProgressAnimation turns
 * each count into a further 90-degree offset of the arc's start.
 */
package com.fendavia.meetin.ui.widget;

import android.view.animation.Animation;

class ClockProgressAnimationListener implements Animation.AnimationListener {
	final ClockProgressView view;

	ClockProgressAnimationListener(ClockProgressView view) {
		this.view = view;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
		view.sweepAngle++;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}
}
