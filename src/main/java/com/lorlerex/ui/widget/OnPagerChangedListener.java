package com.lorlerex.ui.widget;

public interface OnPagerChangedListener {
	/**
	 * 指示的索引切换了
	 * 
	 * @param index
	 */
	void onPageIndexChanged(int index);

	/**
	 * 触摸状态改变了
	 * 
	 * @param isTouching
	 *            true 当前触摸进行中，false 触摸结束
	 */
	void onTouchStateChanged(boolean isTouching);
}
