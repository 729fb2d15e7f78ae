/*
 * Maps the carousel's many raw pager positions onto one shared list of views by modulo, so paging
 * appears endless. Views are reused and not created here, and destroyItem leaves them attached.
 */
package com.lorlerex.ui.widget;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class CyclePagerAdapter extends PagerAdapter {

	private List<View> pages;

	final CycleViewPager pager;

	public CyclePagerAdapter(CycleViewPager pager, List p) {
		this.pager = pager;
		this.pages = (List<View>) p;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ViewGroup parent;
		if (this.pages.isEmpty()) {
			return null;
		}
		View page = this.pages.get(position % this.pages.size());

		// A single page is added only once; with several, the view may still sit in a container
		// from an earlier position, so it is detached before being re-added.
		if (pages.size() == 1) {
			if (page.getParent() == null) {
				container.addView(page, 0);
			}
		} else {
			parent = (ViewGroup) page.getParent();
			if (parent != null) {
				parent.removeView(page);
			}
			container.addView(page, 0);
		}
		return page;
	}

	@Override
	public int getCount() {
		int dataCount = this.pages.size();
		// Example: 3 pages gives 6000, twice the pager's start offset of 3000, and 1 page gives 1.
		return dataCount > 1 ? dataCount * 2000 : dataCount; // 为了实现循环效果，多于一页时设置较大页面数
	}

	@Override
	public boolean isViewFromObject(View v, Object obj) {
		return v == obj;
	}

}
