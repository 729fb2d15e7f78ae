/*
 * Turns page-flip callbacks into PageManager calls: state changes start or finish page animations,
 * and progress and transition events drive the title bar.
 */
package com.fendavia.meetin.main.window;

import com.fendavia.meetin.main.BootState;
import com.fendavia.meetin.main.LifeCycleManager;
import com.fendavia.meetin.ui.page.PageFlipCallback;
import imageconfig.ImageLoader;
import app.util2.Logger;

class WindowPageListener implements PageFlipCallback
{

	final PageManager container;

	WindowPageListener(PageManager container)
	{
		this.container = container;
	}

	@Override
	public void onStateChangeDelayed(byte newState, boolean forNewPage, long delay)
	{
		// The image cache is cleared only once boot has reached FINISH.
		if (LifeCycleManager.getInstance().getState() == BootState.FINISH)
			ImageLoader.getInstance().clearCache();
		container.applyFullscreen();
		// State 1 animates the page transition, state 2 animates the top page, and state 0 does
		// nothing further.
		switch (newState)
		{
			case 1:
			{
				container.animatePageTransition(false, forNewPage, delay);
				break;
			}
			case 0:
			{
				break;
			}
			case 2:
			{
				container.animateTopPage();
				break;
			}
		}
	}

	@Override
	public void onStateChange(byte newState, boolean forNewPage)
	{
		container.onPageAnimationEnd(newState, forNewPage);
	}

	@Override
	public void onProgress(float progress)
	{
		container.titleBar.applyProgress(progress);
	}

	@Override
	public void onTransition(boolean forward, float progress, long dt)
	{
		if (forward)
		{
			// A forward transition marks the top page finished before the title bar moves on.
			BasePage closePage = container.getTopPage();
			if (closePage != null)
			{
				Logger.log("onClose:"+closePage);
				closePage.markFinished();
			}
		}
		container.titleBar.continueTransition(forward, progress, dt);
	}

}
