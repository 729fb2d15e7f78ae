/*
 * Applies each color step of the text animation to the helper's text view, then redraws the view.
 */
package com.fendavia.meetin.ui.widget;

import app.ui.animation.ColorListener;

class TextColorUpdater implements ColorListener {
		final WarningTextHelper owner;

		TextColorUpdater(WarningTextHelper owner) {
			this.owner = owner;
		}

		@Override
		public void onColorChanged(int color) {
			owner.textView.setTextColor(color);
			owner.textView.invalidate();
		}
	}
