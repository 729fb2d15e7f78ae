/*
 * Base for a page shown as one tab of a PageContainer, reaching the PageManager window through
 * that container. On opening or regaining tab focus it pushes its pageParam into the container,
 * has the window apply the container's title-bar config, runs the TabPage hook, reports a stats
 * code and loads content through the subclass's onLoadContent. It builds its badge tab icon on
 * first request and tints it by active state, and its title-bar and back callbacks default to
 * unhandled.
 */
package com.fendavia.meetin.main.window;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;

import com.lorlerex.ui.badge.BadgeImageView;
import com.fendavia.meetin.R;
import com.fendavia.meetin.ui.tab.TabPage;
import com.fendavia.meetin.ui.titlebar.OnTitleBarClickListener;
import com.fendavia.meetin.ui.titlebar.TitleBarButton;

import app.base.ResourceHelper;
import app.ui.animation.PressScaleEffect;
import app.stats.StatsReporter;
import app.util2.Logger;

public abstract class BaseTabPage extends TabPage implements OnTitleBarClickListener
{
	/**
	 * Read once at class load and used as the active-tab tint in setTabActive.
	 */
	protected static final int ACTIVE_ICON_COLOR = ResourceHelper.getColor(R.color.tab_pager_bar_icon_active_color);

    public FunctionPageId pageId = null;

    /**
     * Null until a subclass assigns it; onOpened and onRegainTabFocus pass it to
     * PageContainer.replacePageParam, whose copyFrom reads its fields, so it must be set before
     * the tab first opens.
     */
    protected PageParam pageParam = null;

	protected final PageContainer container;
    protected final int iconRes;

    private final PageManager window;

	/**
	 * Set only by markFinished, which PageContainer.onDestroy calls for every page it holds; never
	 * cleared.
	 */
	private boolean finished = false;

    public BaseTabPage(PageContainer manager, int iconRes, boolean postvotChinaEnabled)
    {
	    super(manager.getContext(),postvotChinaEnabled);
        this.container = manager;
        this.iconRes = iconRes;
        this.window = container.getPageManager();
        pageId = new FunctionPageId();
        pageParam = null;
    }

    protected PageManager getWindow()
    {
        return window;
    }

	public final FunctionPageId getPageId()
	{
		return pageId;
	}

	@Override
	public String toString()
	{
		return "[page" + pageId + "]" + pageParam;
	}

	public final Context getContext()
	{
		return window.getContext();
	}

	@Override
	public void onOpened()
	{
		container.replacePageParam(pageParam);
		window.applyTitleBarConfig(container.getPageConfig());
		super.onOpened();
		StatsReporter.checkResultCode(getPageId().pageType, 10600);
		reloadContent();
	}

	@Override
	public void onTabDestroy()
	{
		super.onTabDestroy();
	}
	public void markFinished()
	{
		this.finished  = true;
	}

	public void onEnter(BasePage page)
	{
	}

	/**
	 * Same as {@link #onEnter(BasePage)} but with data carried.<br>
	 * By default reloads the page via {@link #reloadContent()}.
	 */
	public void onEnterWithArgs(BasePage page, Bundle data)
	{
		reloadContent();
	}

	@Override
	public void onRegainTabFocus()
	{
		// Same ordering as onOpened. Content is reloaded through onLoadContent alone, so unlike
		// reloadContent the gesture mode is not reset.
		container.replacePageParam(pageParam);
		window.applyTitleBarConfig(container.getPageConfig());
		super.onRegainTabFocus();
		onLoadContent();
		StatsReporter.checkResultCode(getPageId().pageType, 10600);
	}

	/**
	 * Inflates the layout with the page container as parent, without attaching it.
	 * Returns null when no inflater is available.
	 */
	public View inflateView(int id)
	{
		LayoutInflater inflater = window.getLayoutInflater();
		View view = null;
		if (inflater != null)
		{
			// Passing the container as parent with attach false gives the root layout params
			// without adding the view to it.
			view = inflater.inflate(id, window.getPageContainer(), false);
		}
		return view;
	}

	/**
	 * Loads the page content.
	 */
	public abstract void onLoadContent();

	public void onLoadComplete()
	{
	}

	public void onPageSelected(boolean isPageInTopOfView)
	{
	}

	/**
	 * Sets the window's gesture mode.
	 */
	public void setWindowState(byte state)
	{
		window.setGestureMode(state);
	}

	/**
	 * use gesture to sliding the tabContent;
	 */
	public void setTabGesture(boolean enable)
	{
		container.setTabGestureEnabled(enable);
	}

	@Override
	public boolean onWindowHidden(TitleBarButton button)
	{
		// Only button type 2 is handled, by calling applyFullscreen on the window and then closing
		// its top page; any other type returns false.
		boolean ret = false;
		switch (button.type)
		{
			case 2:
                window.applyFullscreen();
                window.closeTopPage(true);
				ret = true;
				break;
		}
		return ret;
	}

	@Override
	public boolean onCenterButtonClick(TitleBarButton button)
	{
		return false;
	}

	@Override
	public boolean onContactClick(TitleBarButton button)
	{
		return false;
	}

	/** See {@link android.app.Activity#onActivityResult(int, int, Intent)} */
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
    }

	public boolean isFinished()
	{
		return finished;
	}

    public boolean canGoBack()
    {
        // True only while this tab, or the container itself, is current in the container and the
        // container is visible.
        return container.isCurrentPage(pageId) && container.isVisible();
    }

	/**
	 * Reloads the content and resets the gesture mode.
	 */
    public void reloadContent()
    {
        onLoadContent();
        // Runs after onLoadContent, so a gesture mode a subclass sets while loading is overwritten
        // with 0.
        window.setGestureMode((byte) 0);
    }

	public boolean onBackPressed()
	{
		return false;
	}

	public void onShowComplete()
	{

	}

	public void onHideComplete()
	{

	}

	@Override
	public View getTabView()
	{
		// Built on the first call and cached in tabView, so the styling below runs once per page.
		if (tabView == null)
		{
			BadgeImageView badgeImageView = new BadgeImageView(context);
			badgeImageView.setImageGravity(Gravity.CENTER);

			badgeImageView.getImageView().setRoundRadius(0);
			badgeImageView.getImageView().setImageResource(iconRes);
			int padding = ResourceHelper.getDimensionPixelSize(R.dimen.tab_pager_bar_icon_padding);
			badgeImageView.getImageView().setPadding(padding,padding,padding,padding);
			badgeImageView.setBadgeTextSize(ResourceHelper.getDimensionPixelSize(R.dimen.chat_group_item_badge_textsize));
			badgeImageView.setBadgeTextGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
			badgeImageView.setBadgeTextLeftMargin(ResourceHelper.getDimensionPixelSize(R.dimen.tab_pager_bar_badge_margin_left));
			badgeImageView.setBadgeTextTopMargin(ResourceHelper.getDimensionPixelSize(R.dimen.tab_pager_bar_badge_margin_top));
			new PressScaleEffect(badgeImageView, badgeImageView.getImageView());
			tabView = badgeImageView;
		}
		return tabView;
	}

	@Override
	public void setTabActive(View isCurr, boolean b)
	{
		// The view is cast to BadgeImageView, so only views from getTabView may be passed; a color
		// of 0 under SRC_ATOP is transparent, which leaves an inactive icon untinted.
		Logger.log((b?"active tab:":"deactive tab:")+ position);
		((BadgeImageView)isCurr).getImageView().getDrawable().setColorFilter(b ? ACTIVE_ICON_COLOR : 0, PorterDuff.Mode.SRC_ATOP);
	}

	public void setBadgeNumber(int count)
	{
		// Before getTabView has built the view the count is dropped, not stored, so it must be set
		// again once the tab view exists.
		if(tabView!=null)
		{
			((BadgeImageView)tabView).setBadgeNumber(count);
		}
	}

	public void setTabBarTopLineVisible(boolean visible)
	{
		container.setTabsTopLineVisible(visible);
	}

}
