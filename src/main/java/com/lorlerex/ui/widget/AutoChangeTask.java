/*
 * Moves the carousel forward one raw page each time the pager's scheduler runs it, reaching
 * ViewPager internals by reflection; the page selection that follows lets PageChangeListener post
 * the next run.
 */
package com.lorlerex.ui.widget;

import android.support.v4.view.ViewPager;

import app.util2.ReflectUtil;

class AutoChangeTask implements Runnable {
	final CycleViewPager pager;

	AutoChangeTask(CycleViewPager pager) {
		this.pager = pager;
	}

	@Override
	public void run() {
		// Cleared first, so a later stopAutoChange has no stale task to remove.
		this.pager.autoChangeTask = null;
		int nextIndex = (this.pager.getSuperCurrentItem() + 1);
		// 通过反射调用 ViewPager 内部方法切换到下一页
		ReflectUtil.setField(pager, ViewPager.class, "mPopulatePending", false);
		ReflectUtil.invokeMethod(pager, ViewPager.class,
				"setCurrentItemInternal", new Class[] { int.class,
						boolean.class, boolean.class, int.class }, nextIndex,
				true, true, -1000);
	}
}
