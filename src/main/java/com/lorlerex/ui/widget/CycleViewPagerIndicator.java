/*
 * Row of dot views marking the carousel's current page. update rebuilds the row only when the page
 * count changes and otherwise just moves the focus. Every dot gets the same margins, and only the
 * one at the focused index gets the focus drawable.
 */
package com.lorlerex.ui.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.resources.BadgeResDrawable;
import app.resources.DimenResources;

public class CycleViewPagerIndicator extends LinearLayout {
	private int count = 0;
	private int position = 0;

	public CycleViewPagerIndicator(Context context) {
		super(context);
	}

	public CycleViewPagerIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void update(int count, int position) {
		// Because count starts at 0, calling update(0, p) on a fresh indicator adds no dots.
		if (count == this.count) {
			if (this.position != position) {
				this.setPosition(position);
			}
			return;
		}
		this.removeAllViews();
		this.setGravity(Gravity.CENTER);
		this.setOrientation(HORIZONTAL);
		for (int i = 0; i < count; ++i) {
			ImageView view = new ImageView(this.getContext());
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);

			if (position == i) {
				GradientDrawable drawable = (GradientDrawable) this
						.getResources()
						.getDrawable(
								BadgeResDrawable.cycle_view_pager_indicator_rectangle_focus_on);
				view.setImageDrawable(drawable);
				params.leftMargin = this
						.getResources()
						.getDimensionPixelSize(
								DimenResources.cycle_view_pager_indicator_rectangle_margin_x);
				params.rightMargin = this
						.getResources()
						.getDimensionPixelSize(
								DimenResources.cycle_view_pager_indicator_rectangle_margin_x);
			} else {
				GradientDrawable drawable = (GradientDrawable) this
						.getResources()
						.getDrawable(
								BadgeResDrawable.cycle_view_pager_indicator_rectangle_not_focus_on);
				view.setImageDrawable(drawable);
				params.leftMargin = this
						.getResources()
						.getDimensionPixelSize(
								DimenResources.cycle_view_pager_indicator_rectangle_margin_x);
				params.rightMargin = this
						.getResources()
						.getDimensionPixelSize(
								DimenResources.cycle_view_pager_indicator_rectangle_margin_x);
			}

			this.addView(view, params);
		}

		// Stored after the rebuild so the next call with this count takes the cheap path.
		this.count = count;
		this.position = position;
	}

	/**
	 * The focused dot itself is moved to the new index, so the focus drawable follows without
	 * swapping images; with 4 dots and focus 0, setPosition(2) removes child 0 and reinserts it at
	 * index 2.
	 */
	public void setPosition(int position) {
		if (this.count == 0) {
			return;
		}
		// Out-of-range positions are clamped: -1 becomes 0, and 7 with 4 dots becomes 3.
		if (position < 0) {
			position = 0;
		} else if (position >= this.count) {
			position = this.count - 1;
		}
		ImageView imageView = (ImageView) this.getChildAt(this.position);
		this.removeView(imageView);
		this.addView(imageView, position);
		this.position = position;
	}

}
