/*
 * Holds the single PageManager page stack for the process and forwards activity result, back,
 * lifecycle and focus events to it. Each forwarder does nothing while no stack has been set.
 */
package com.fendavia.meetin.main.window;

import android.content.Intent;

import java.lang.ref.SoftReference;
import java.util.HashMap;

public class PageManagerHolder {
	
	/**
	 * volatile together with the double-checked lock in getInstance ensures that only one holder
	 * is created.
	 */
	private static volatile PageManagerHolder instance = null;

	private PageManager stack;
	private boolean paused;
	
	private final HashMap<String, SoftReference<BasePage>> pageCache;
	
	private PageManagerHolder() {
		paused = false;
		stack = null;
		pageCache = new HashMap<String, SoftReference<BasePage>>();
	}
	
	public static PageManagerHolder getInstance() {
		if (instance == null) {
			synchronized (PageManagerHolder.class) {
				if (instance == null) {
					instance = new PageManagerHolder();
				}
			}
		}
		
		return instance;
	}

	public PageManager getStack() {
		return stack;
	}
	
	public void setStack(PageManager stack) {
		this.stack = stack;
	}
	
	public boolean containsPage(FunctionPageId pageId) {
		// Only the top page is checked, not deeper pages.
		return stack == null ? false : stack.isTopPage(pageId);
	}
	
	public void clearCache() {
		pageCache.clear();
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (stack == null)
			return;
		
		stack.onActivityResult(requestCode, resultCode, data);
	}
	
	public boolean canGoBack() {
		if (stack == null) {
			return false;
		}

		// Returns whatever the stack's onBackPressed reports, and false when there is no stack.
		return stack.onBackPressed();
	}	
	
	public void onResume() {
		if (stack == null)
			return;
		
		stack.onPageResume();
	}
	
	public void onPause() {
		if (stack == null)
			return;
		
		stack.onPagePause();
	}
	
	public void onStop() {
		if (stack == null)
			return;
		
		// onStop forwards the same pause call as onPause.
		stack.onPagePause();
	}
	
	public void onHomeKey() {
		// No page hook takes the home key.
	}
	
	public void onWindowFocusChanged(boolean poppedUp) {
		if (stack == null)
			return;
		
		stack.onPageVisibilityChanged(poppedUp);
	}
	
	public void clearStack() {
		if (this.stack != null) {
			// All pages are closed before the reference is dropped, so later forwarders become
			// no-ops.
			stack.closeAllPages(false);
			this.stack = null;
		}
	}
	
	public void setPaused(boolean paused) {
		this.paused = paused;
	}
	
	public boolean isPaused() {
		return paused;
	}
}
