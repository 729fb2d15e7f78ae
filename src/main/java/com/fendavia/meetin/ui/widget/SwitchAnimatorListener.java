/*
 * Finishes a SwitchButton thumb animation: it re-lays out the thumb in its final position and
 * clears the animating flag so new state changes are accepted again. It tells the checked-change
 * listener about the change only when that change asked for notification.
 */
package com.fendavia.meetin.ui.widget;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

class SwitchAnimatorListener extends AnimatorListenerAdapter {
	final SwitchButton switchButton;
	final boolean notifyListener;

	SwitchAnimatorListener(SwitchButton button, boolean notify) {
		this.switchButton = button;
		this.notifyListener = notify;
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		switchButton.updateThumbLayout();
		switchButton.animating = false;
		if (switchButton.checkedChangeListener != null && notifyListener) {
			switchButton.checkedChangeListener.onCheckedChanged(switchButton, switchButton.checked);
		}
	}
}
