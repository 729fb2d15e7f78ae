/*
 * Reacts to each page selection in the carousel by restarting the auto-paging countdown, moving
 * the indicator to the wrapped data index, and reporting that index to the pager's listener.
 */
package com.lorlerex.ui.widget;

import android.support.v4.view.ViewPager.OnPageChangeListener;

public class PageChangeListener implements OnPageChangeListener {
	final CycleViewPager pager;

	public PageChangeListener(CycleViewPager pager) {
		this.pager = pager;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		this.pager.stopAutoChange();
		this.pager.startAutoChange();
		if (this.pager.indicator != null) {
			this.pager.indicator.update(this.pager.imageCount,
					this.pager.imageCount == 0 ? 0 : this.pager.getCurrentItem()
							% this.pager.imageCount);
		}
		if (this.pager.pagerChangedListener != null) {
			// Raw position 3002 with 3 images reports 2.
			this.pager.pagerChangedListener.onPageIndexChanged(position
					% this.pager.imageCount);
		}
	}
}
