package com.fendavia.meetin.main.window;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import app.stats.ElapsedTimer;
import app.stats.StatsReporter;
import com.lorlerex.ui.KeyboardStateMonitor;
import com.fendavia.meetin.ui.titlebar.OnTitleBarClickListener;
import com.fendavia.meetin.ui.titlebar.TitleBarButton;

public abstract class BasePage implements OnTitleBarClickListener
{
	/**
	 * Bound to the stack that is current at construction, so a page must be created after that
	 * stack exists.
	 */
	final PageManager pageManager = PageManagerHolder.getInstance().getStack();
	
	/**
	 * Shared by all pages. onResume sets it to true, and nothing in this class clears it.
	 */
	private static boolean sFlag = false;

	public FunctionPageId pageId = null;

	public PageParam pageConfig = null;
	
	/**
	 * Starts true. onHide and onLoseFocus clear it, and onRegainFocus sets it again. onResume
	 * restarts the timer only while this is true.
	 */
	private boolean visible = true;
	
	private boolean destroyed = false;

	private ElapsedTimer transition = null;

	public BasePage()
	{
		pageId = new FunctionPageId();
		pageConfig = null;
	}
	
	public PageManager getPageManager()
	{
		return this.pageManager;
	}
	
	public final FunctionPageId getPageId()
	{
		return pageId;
	}

	public final PageParam getPageConfig()
	{
		return pageConfig;
	}
	
	@Override
	public String toString()
	{
		return "[page" + pageId + "]" + pageConfig;
	}
	
	public final Context getContext()
	{
		return this.pageManager.getContext();
	}
	
    public void onOpen()
    {
    	
    }

	public void onHide()
	{
		visible = false;
	}

	/**
	 * Called when the page is shown on the screen after being opened.
	 */
	public void onShow()
	{
		initView();
		if (transition != null)
			transition.start();
	}

	public abstract void initView();

	/**
	 * Marks the page destroyed and reports the timer. The manager reads saveState only after this
	 * call.
	 */
	public void onDestroy()
	{
		destroyed = true;
		if (transition != null)
			transition.stopAndReport();
		StatsReporter.logObject(this);
	}

	/**
	 * @return a bundle handed to the page that regains focus, or null if nothing to restore
	 */
	public Bundle saveState()
	{
		return null;
	}

	/**
	 * Pauses timing while another page covers this one.
	 */
	public void onLoseFocus(BasePage nextPage)
	{
		visible = false;
		if(transition != null)
			transition.getElapsed();
	}

	/**
	 * Called when this page becomes the top page again after the page above it was closed.
	 * 
	 * @param prevPage
	 *            the page that was closed, or null
	 * @param state
	 *            the state returned by {@code saveState} of {@code prevPage}
	 */
	public void onRegainFocus(BasePage prevPage, Bundle state)
	{
		// initView runs again on every refocus, not only on the first show.
		initView();
		visible = true;
		if(transition != null)
			transition.start();
	}

    public View inflateView(int layoutId)
    {
        LayoutInflater inflater = this.pageManager.getLayoutInflater();
        // Returns null when no inflater is available. The view is created with the flipper's
        // layout params but is not attached, because addPage mounts it.
        return inflater == null ? null : inflater.inflate(layoutId, pageManager.getPageContainer(), false);
    }

	public void setGestureMode(byte gestureMode)
	{
		pageManager.setGestureMode(gestureMode);
	}

	@Override
	public boolean onWindowHidden(TitleBarButton source)
	{
		// Only a type 2 button closes the page, and only after the keyboard hides. Any other type
		// returns false.
		if (source.type == 2)
		{
			KeyboardStateMonitor.getInstance().runAfterKeyboardHidden(new ClosePageTask(this));
		}
		else
		{
			return false;
		}

		return true;
	}

	@Override
	public boolean onCenterButtonClick(TitleBarButton source)
	{
		return false;
	}

	@Override
	public boolean onContactClick(TitleBarButton source)
	{
		return false;
	}

	/**
	 * Passes activity result to the page.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// nothing to do
	}

	/** Tests if this page is visible in the activity-scope navigation stack. */
	public boolean isVisible()
	{
		return visible;
	}

	/**
	 * Tests if this page take over the back event with own customized
	 * operations.
	 */
	public boolean handlesBack()
	{
		return false;
	}

	/**
	 * Handles the back press event for the page.
	 */
	public void onBackPressed()
	{
	}
	
	public void onStop()
	{
		if(transition != null)
			transition.getElapsed();
	}
	
	public void onResume()
	{
		if(transition != null && visible)
		{
			transition.start();
		}
		setFlag(true);
	}
	
	public static boolean getFlag()
	{
		return sFlag;
	}
	
	public static void setFlag(boolean bool)
	{
		sFlag = bool;
	}
	
	public void onVisibilityChanged(boolean isVisible)
	{
	}
	
	public void markFinished()
	{
		destroyed = true;
	}
	
	public boolean isDestroyed()
	{
		return destroyed;
	}
	
	/**
	 * Replaces any earlier timer without reporting it.
	 */
	public void setTransition(int tag)
	{
		transition = new ElapsedTimer(tag);
	}
}
