/*
 * Animates a ClockProgressView arc frame by frame, writing its angles and then redrawing it. The
 * start angle moves forward a quarter turn for each count in sweepAngle.
 */
package com.fendavia.meetin.ui.widget;

import android.view.animation.Animation;
import android.view.animation.Transformation;

class ClockProgressAnimation extends Animation {
	final ClockProgressView view;

	ClockProgressAnimation(ClockProgressView view) {
		this.view = view;
	}

	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {
		view.endAngle = (int) (interpolatedTime * 360);
		// Example: with sweepAngle 2 and progress 0.5, startAngle is 180 + 45 = 225 and endAngle
		// is 180.
		view.startAngle = view.sweepAngle * 90 + (int) (interpolatedTime * 90);
		view.invalidate();
		super.applyTransformation(interpolatedTime, t);
	}
}
