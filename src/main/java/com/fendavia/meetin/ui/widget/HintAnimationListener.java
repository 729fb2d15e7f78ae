/*
 * Ends a WarningTextHelper hint warning. When the hint color animation finishes, the helper
 * restores the original hint color, the hint, and the text if the text is still empty.
 */
package com.fendavia.meetin.ui.widget;

import android.view.animation.Animation;

class HintAnimationListener implements Animation.AnimationListener {
		final WarningTextHelper owner;

		HintAnimationListener(WarningTextHelper owner) {
			this.owner = owner;
		}

		@Override
		public void onAnimationStart(Animation animation) {
		}

		@Override
		public void onAnimationEnd(Animation animation) {
			owner.restoreHint();
		}

		@Override
		public void onAnimationRepeat(Animation animation) {

		}
	}
