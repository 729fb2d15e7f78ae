/*
 * On every global layout pass, asks the work edit view to recompute its bottom placeholder height.
 */
package com.fendavia.meetin.profile;

import android.view.ViewTreeObserver;

/***
 * 监听布局变化，调整底侧留白高度
 */
class ViewLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final ProfileWorkEditView view;

	ViewLayoutListener(ProfileWorkEditView view) {
		super();
		this.view = view;
	}

	@Override
	public void onGlobalLayout() {
		view.adjustBottomPlaceholder();
	}
}
