/*
 * Wraps a page's content view in a full-size frame with a title bar drawn over its top. The
 * constructor inflates the bar and applies the page parameters' buttons and colors before
 * initViews builds the first views. It then mounts the content and writes itself back into the
 * parameters. Later calls can swap the content or restyle the bar through the same TitleBarView.
 */
package com.fendavia.meetin.ui.titlebar;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.fendavia.meetin.R;
import com.fendavia.meetin.main.window.PageParam;

import app.resources.ErrorReporter;

public class TitleBarLayout extends FrameLayout {
	private TitleBarView titleBar = null;

	public TitleBarLayout(Context context, final PageParam param, View contentView) {
		this(context, param, contentView, true);
	}

	public TitleBarLayout(Context context, final PageParam param, View contentView, boolean haslabel) {
		super(context);
		// -1 is MATCH_PARENT for both width and height.
		setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
		titleBar = (TitleBarView) LayoutInflater.from(getContext()).inflate(R.layout.titlebar_view, null);
		titleBar.setTitleBkg(param.backgroundColor);
		// Must run before initViews, because initViews ends in a refresh that builds views from
		// the buttons and colors stored here.
		setTitlebarStyle(param);
		titleBar.initViews();
		setContent(contentView, haslabel);
		this.setClipChildren(param.animated);
		param.view = this;
		param.keepItems = false;
	}

	/**
	 * Removes every child, the title bar included, and re-adds the content. With fill true the
	 * content gets a top margin of TITLEBAR_HEIGHT, and the bar is added after it so it draws on
	 * top. With fill false the bar is left out entirely.
	 */
	public void setContent(View contentView, boolean fill) {
		removeAllViews();
		android.view.ViewGroup.LayoutParams lparam = contentView.getLayoutParams();
		if (lparam == null) {
			FrameLayout.LayoutParams contentParam = new FrameLayout.LayoutParams(-1, -1);
			if (fill) {
				contentParam.topMargin = PageParam.TITLEBAR_HEIGHT;
			}
			contentView.setLayoutParams(contentParam);
		} else {
			// Existing params keep their width but are forced to full height.
			lparam.height = -1;
			if (fill) {
				if (contentView.getLayoutParams() instanceof MarginLayoutParams) {
					MarginLayoutParams margins = (MarginLayoutParams) contentView
							.getLayoutParams();
					margins.topMargin = PageParam.TITLEBAR_HEIGHT;
				} else {
					// Params without margins cannot be pushed below the bar, so the error is
					// reported and the content is added without the offset.
					ErrorReporter
							.getInstance()
							.report("contentView's params must extends MarginLayoutParams");
				}
			}
		}
		addView(contentView);
		if (fill) {
			addView(titleBar, new LinearLayout.LayoutParams(-1, PageParam.TITLEBAR_HEIGHT));
		}
	}

	public void resetTitleBar() {
		titleBar.clearListeners();
	}

	public TitleBarView getTitleBarView() {
		return titleBar;
	}

	/**
	 * Null parameters leave the bar unchanged. The values are only stored on the TitleBarView and
	 * show on its next refresh or transition.
	 */
	public void setTitlebarStyle(final PageParam param) {
		if (param != null) {
			param.normalize();
			titleBar.setTitleBtns(param.items);
			titleBar.setTitleBkg(param.backgroundColor);
			titleBar.setTitleBottomLineBkg(param.bottomLineColor);
		}
	}
}
