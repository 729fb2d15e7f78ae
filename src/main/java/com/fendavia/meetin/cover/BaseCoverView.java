/*
 * Base for overlay views that fill their parent with a translucent background. It holds the
 * listener to notify when the cover is removed, and subclasses report whether their cover is still
 * showing.
 */
package com.fendavia.meetin.cover;

import android.content.Context;
import android.widget.FrameLayout;

import com.fendavia.meetin.R;

import app.base.ResourceHelper;

public abstract class BaseCoverView extends FrameLayout {

	protected OnRemoveCoverViewListener listener = null;
	
	public BaseCoverView(Context context) {
		super(context);
		initView();
	}
	
	private void initView() {
		setBackgroundColor(ResourceHelper.getColor(R.color.translucent));
		LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		setLayoutParams(layoutParams);
	}
	
	public void setOnRemoveCoverViewListener(OnRemoveCoverViewListener listener){
		// A null argument is ignored, so this method cannot clear a listener that is already set.
		if (listener != null) {
			this.listener = listener;
		}
	}
	
	public abstract boolean isCoverShowing();
	
}
