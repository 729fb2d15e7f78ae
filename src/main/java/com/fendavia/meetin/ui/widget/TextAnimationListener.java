/*
 * Ends a WarningTextHelper text warning. Once the text color animation finishes, the helper
 * restores the original color and, if the warning text is still shown, the original text.
 */
package com.fendavia.meetin.ui.widget;

import android.view.animation.Animation;

	class TextAnimationListener implements Animation.AnimationListener {
		final WarningTextHelper owner;

		TextAnimationListener(WarningTextHelper owner) {
			this.owner = owner;
		}

		@Override
		public void onAnimationStart(Animation animation) {
		}

		@Override
		public void onAnimationEnd(Animation animation) {
			owner.restoreTextColor();
		}

		@Override
		public void onAnimationRepeat(Animation animation) {

		}
	}
