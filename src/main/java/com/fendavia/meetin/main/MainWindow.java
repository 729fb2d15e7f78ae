/*
 * Root page with type 11, the value resetPages passes to hasPageWithId. On open it installs
 * RecommendTab, ChatGroupWindow and ProfileTabWindow as its pages, in that order. Its keepItems is
 * false, so the shared title bar is never mounted in its wrapper.
 */
package com.fendavia.meetin.main;

import com.fendavia.meetin.chat.ChatGroupWindow;
import com.fendavia.meetin.main.window.PageContainer;
import com.fendavia.meetin.main.window.BaseTabPage;
import com.fendavia.meetin.profile.ProfileTabWindow;
import recommend.RecommendTab;

import java.util.ArrayList;
import java.util.List;

public class MainWindow extends PageContainer
{
	public MainWindow()
	{
		pageId.pageType = 11;
		pageConfig.keepItems = false;
		pageConfig.state = 0;
	}
	
	@Override
	public void onOpen()
	{
		super.onOpen();
		List<BaseTabPage> pages = new ArrayList<BaseTabPage>();
		pages.add(new RecommendTab(this));
		pages.add(new ChatGroupWindow(this));
		pages.add(new ProfileTabWindow(this));
		setPages(pages);
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
	}
}
