/*
 * Puts the dialog's stored animationRes back on its window. BaseDialog posts it with a 100 ms
 * delay.
 */
package com.fendavia.meetin.ui.dialog;

class WindowAnimationRunnable implements Runnable {
	final BaseDialog dialog;

	WindowAnimationRunnable(BaseDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void run() {
		this.dialog.getWindow().setWindowAnimations(this.dialog.animationRes);
	}

}
