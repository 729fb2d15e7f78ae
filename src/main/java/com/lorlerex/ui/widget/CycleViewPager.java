/*
 * Carousel ViewPager that loops a list of views and can page forward on a timer. Callers use data
 * indexes: setCurrentItem adds an offset of imageCount*1000 raw pages and getCurrentItem wraps
 * back by modulo, while CyclePagerAdapter reports a much larger raw count. Auto paging posts an
 * AutoChangeTask on a WeakHandler; a touch cancels it, and releasing the touch or any page
 * selection through PageChangeListener replaces it with a fresh one.
 */
package com.lorlerex.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import app.util2.WeakHandler;

/**
 * 轮播图
 */
public class CycleViewPager extends ViewPager {
	/**
	 * 每页的视图
	 */
	private ArrayList<View> pageViews = new ArrayList<View>();
	/**
	 * 数据页数
	 */
	protected int imageCount = 0;
	/**
	 * 指示器
	 */
	CycleViewPagerIndicator indicator = null;
	/**
	 * 翻页监听器
	 */
	OnPagerChangedListener pagerChangedListener = null;
	/**
	 * 自动翻页时间间隔
	 */
	private long autoChangeDuration = 0;
	/**
	 * 自动翻页任务
	 */
	Runnable autoChangeTask = null;
	/**
	 * 任务调度者
	 */
	private WeakHandler scheduler = null;

	public CycleViewPager(Context context) {
		super(context);
		this.init();
	}
	public CycleViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.init();
	}

	public void init() {
		this.scheduler = new WeakHandler();
	}

	/**
	 * 设置自动转移的间隔时间，单位毫秒
	 * 
	 * @param autoChangeDuration
	 */
	public void setAutoChangeDuration(long autoChangeDuration) {
		this.autoChangeDuration = autoChangeDuration;
	}

	@Override
	@SuppressLint("ClickableViewAccessibility")
	public boolean onTouchEvent(MotionEvent event) {
		// A press cancels the pending auto page; release or cancel below restarts the countdown
		// from the full interval.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			this.stopAutoChange();
			if (this.pagerChangedListener != null) {
				this.pagerChangedListener.onTouchStateChanged(true);
			}
		}
		if (MotionEvent.ACTION_UP == event.getAction()
				|| MotionEvent.ACTION_CANCEL == event.getAction()) {
			this.stopAutoChange();
			this.startAutoChange();
			if (this.pagerChangedListener != null) {
				this.pagerChangedListener.onTouchStateChanged(false);
			}
		}
		return super.onTouchEvent(event);
	}

	public void setViews(List<View> data, int dataCount, int currIndex) {
		this.pageViews.clear();
		this.imageCount = dataCount;
		if (data != null) {
			this.pageViews.addAll(data);
		}
		this.setAdapter(new CyclePagerAdapter(this, data));
		this.setOnPageChangeListener(new PageChangeListener(this));
		// With a single view the adapter reports just one page, so no offset is applied.
		if (data.size() > 1) {
			this.setCurrentItem(currIndex, false);
		}
	}

	@Override
	public void setCurrentItem(int item) {
		// Example: with 3 images, setCurrentItem(2) selects raw page 3002, midway in the adapter's
		// 6000 pages, leaving room to scroll either way.
		super.setCurrentItem(this.imageCount * 1000 + item);
	}

	@Override
	public void setCurrentItem(int item, boolean smoothScroll) {
		super.setCurrentItem(this.imageCount * 1000 + item, smoothScroll);
	}

	@Override
	public int getCurrentItem() {
		// Raw page 3002 with 3 images maps back to 2; with no images the result is 0.
		return this.imageCount == 0 ? 0 : super.getCurrentItem()
				% this.imageCount;
	}

	public void setIndicator(CycleViewPagerIndicator indicator) {
		this.indicator = indicator;
		if (this.indicator != null)
			this.indicator.update(this.imageCount,
					this.imageCount == 0 ? 0 : this.getCurrentItem()
							% this.imageCount);
	}

	/**
	 * 停止自动翻页
	 */
	final void stopAutoChange() {
		// Only a still-pending task is removed; AutoChangeTask nulls this field itself when it
		// runs.
		if (this.autoChangeTask != null && this.scheduler != null) {
			this.scheduler.removeCallbacks(this.autoChangeTask);
			this.autoChangeTask = null;
		}
	}

	final void startAutoChange() {
		// A duration of 0 or less, the default, leaves auto paging off.
		if (this.autoChangeDuration > 0 && this.scheduler != null) {
			this.autoChangeTask = new AutoChangeTask(this);
			this.scheduler.postDelayed(this.autoChangeTask,
					this.autoChangeDuration);
		}
	}

	public void setOnPagerChangedListener(OnPagerChangedListener listener) {
		this.pagerChangedListener = listener;
	}

	public int getImageCount() {
		return this.imageCount;
	}

	/**
	 * 未取模的原始页索引
	 */
	int getSuperCurrentItem() {
		return super.getCurrentItem();
	}
}
