/*
 * On every global layout pass, asks the education edit view to adjust its layout height.
 */
package com.fendavia.meetin.profile;

import android.view.ViewTreeObserver;

class LayoutChangeListener implements ViewTreeObserver.OnGlobalLayoutListener{

	final ProfileEducationEditView editView;

	LayoutChangeListener(ProfileEducationEditView editView) {
		this.editView = editView;
	}

	@Override
	public void onGlobalLayout() {
		editView.adjustLayoutHeight();
	}
}
