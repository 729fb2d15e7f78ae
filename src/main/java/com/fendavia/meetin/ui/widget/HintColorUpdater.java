/*
 * Applies each color step of the hint animation to the helper's text view hint, then redraws the
 * view.
 */
package com.fendavia.meetin.ui.widget;

import app.ui.animation.ColorListener;

class HintColorUpdater implements ColorListener {
	final WarningTextHelper owner;

	HintColorUpdater(WarningTextHelper owner) {
		this.owner = owner;
	}

	@Override
	public void onColorChanged(int color) {
		owner.textView.setHintTextColor(color);
		owner.textView.invalidate();
	}
}
