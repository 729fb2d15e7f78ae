/*
 * A page whose view is a TabPagerLayout of BaseTabPage tabs; it keeps its own title-bar config
 * pointing at that layout while tabs copy their params into it. Focus, lifecycle, title-bar
 * clicks, back handling and activity results are forwarded to the current tab, and each forward is
 * skipped when there is none. Lookups by page type scan the list given to setPages, which must be
 * called before any method that walks the pages.
 */
package com.fendavia.meetin.main.window;

import android.content.Intent;
import android.os.Bundle;

import com.fendavia.meetin.ui.tab.OnTabClickListener;
import com.fendavia.meetin.ui.tab.TabPagerLayout;
import com.fendavia.meetin.ui.titlebar.TitleBarButton;

import app.dao.UserProfileHelper;
import app.util2.Logger;

import java.util.HashMap;
import java.util.List;

/**
 * Page container which contains a list of {@link BaseTabPage}
 */
public class PageContainer extends BasePage implements OnTabClickListener {

	protected TabPagerLayout<BaseTabPage> tabContainer = null;

	private List<BaseTabPage> pages;

	public PageContainer() {
		tabContainer = new TabPagerLayout<>(getContext());
		tabContainer.setOnClickTabListener(this);
		pageConfig = new PageParam();
		// The layout is the container's view and stays so; replacePageParam puts it back after
		// every copy.
		pageConfig.view = tabContainer;
	}

	public void setPages(List<BaseTabPage> pages) {
		this.pages = pages;
		tabContainer.setViewHolders(pages);
	}

	/**
	 * Returns the display page among this container.
	 *
	 * @return Display page.
	 */
	public BaseTabPage getCurrentPage() {
		return tabContainer.getCurrentViewHolder();
	}

	/**
	 * Replaces PageParam.
	 *
	 * @param param New PageParam.
	 */
	public void replacePageParam(PageParam param) {
		Logger.log("Replace container's PageParam from " + this.pageConfig + " to " + param);

		// copyFrom takes the param's items list by reference, so this config and the tab's
		// pageParam then share one list.
		this.pageConfig.copyFrom(param);
		// Needed because copyFrom also copied the tab's view over the container's view.
		this.pageConfig.view = tabContainer;
	}

	/**
	 * Enable operating on tab gesture.
	 *
	 * @param enable true if enable
	 */
	public void setTabGestureEnabled(boolean enable) {
		tabContainer.setEnableTabGesture(enable);
	}

	@Override
	public void initView() {

		BaseTabPage tabPage = getCurrentPage();
		if (tabPage != null) {
			tabPage.reloadContent();
		}
	}

	@Override
	public void onDestroy() {
		// Every tab is marked finished before the layout drops its view holders.
		for (BaseTabPage page : pages) {
			page.markFinished();
		}
		tabContainer.clearViewHolders();
		super.onDestroy();
	}

	@Override
	public void onLoseFocus(BasePage pageFrom) {
		super.onLoseFocus(pageFrom);
		// Every tab, not only the current one, gets onEnter with the page that took focus.
		for (BaseTabPage page : pages) {
			page.onEnter(pageFrom);
		}
	}

	@Override
	public void onRegainFocus(BasePage pageFrom, Bundle data) {
		super.onRegainFocus(pageFrom, data);
		BaseTabPage page = getCurrentPage();
		if (page != null) {
			page.onEnterWithArgs(pageFrom, data);
		}
	}

	/**
	 * Judge whether the current page is target page .
	 *
	 * @return true if the current page is target page.
	 */
	public boolean isCurrentPage(FunctionPageId targetPageId) {
		boolean isCurrPage;
		// Matches either the container's own id or the id of the current tab.
		if (pageId.equals(targetPageId)) {
			isCurrPage = true;
		}
		else
		{
			BaseTabPage currentTabPage = getCurrentPage();
			isCurrPage = currentTabPage != null && currentTabPage.getPageId().equals(targetPageId);
		}
		return isCurrPage;
	}

	public boolean hasPage(int pageType)
	{
		return pageId.isType(pageType) || indexOfPage(pageType) >= 0;
	}

	public int indexOfPage(int pageType)
	{
		// Scans from the end, so if two tabs share a type the last one wins; for types [4, 7, 4],
		// type 4 gives index 2 and type 9 gives -1.
		for (int i = pages.size() -1; i >= 0; --i)
		{
			if (pages.get(i).getPageId().isType(pageType))
			{
				return i;
			}
		}
		return -1;
	}

	@Override
	public boolean onCenterButtonClick(TitleBarButton button) {
		BaseTabPage page = getCurrentPage();
		return page != null && page.onCenterButtonClick(button);
	}

	@Override
	public boolean onContactClick(TitleBarButton button) {
		BaseTabPage page = getCurrentPage();
		return page != null && page.onContactClick(button);
	}

	@Override
	public boolean onWindowHidden(TitleBarButton button) {
		BaseTabPage page = getCurrentPage();
		return page != null && page.onWindowHidden(button);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		BaseTabPage page = getCurrentPage();
		if (page != null) {
			page.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public boolean handlesBack() {

		BaseTabPage page = getCurrentPage();
		return page != null && page.onBackPressed();
	}

	@Override
	public void onBackPressed() {
		BaseTabPage page = getCurrentPage();
		if (page != null) {
			page.onShowComplete();
		}
	}

	@Override
	public void onStop() {
		BaseTabPage page = getCurrentPage();
		if (page != null) {
			page.onHideComplete();
		}
	}

	@Override
	public void onResume() {
		BaseTabPage page = getCurrentPage();
		if (page != null) {
			page.onLoadComplete();
		}
	}

	@Override
	public void onVisibilityChanged(boolean become) {
		BaseTabPage page = getCurrentPage();
		if (page != null) {
			page.onPageSelected(become);
		}
	}

	/**
	 * Selects the tab page of the given page type.
	 *
	 * @param targetPageId id of the page to select
	 * @param animate true for animating.
	 * @return The selected page, or null if no page has that type.
	 */
	public BaseTabPage selectPage(FunctionPageId targetPageId, boolean animate) {

		// Only the page type is compared; the tag in targetPageId plays no part. An unknown type
		// leaves the current tab unchanged and returns null.
		int index = indexOfPage(targetPageId.pageType);

		if (index >= 0) {
			tabContainer.setCurrentItemSmooth(index, animate);
		}
		return index >= 0 ? pages.get(index) : null;
	}

	public void setTabsTopLineVisible(boolean visible)
	{
		tabContainer.setTabsBarTopLineVisible(visible);
	}

	@Override
	public boolean onTabClick(FunctionPageId id, int position) {
		boolean result = false;
		// When the profile flag is set, a click on any tab except type 15 is consumed: page 3 is
		// created with the target id under "BUNDLE_KEY_TARGET_PAGE_ID" and true is returned;
		// otherwise the method returns false without acting.
		if (UserProfileHelper.getInstance().hasProfileFlag() && id.pageType != 15) {
			HashMap<String, Object> params = new HashMap<>();
			params.put("BUNDLE_KEY_TARGET_PAGE_ID", id);
			NotificationNavigator.createPage(3, params);
			result = true;
		}
		return result;
	}
}
