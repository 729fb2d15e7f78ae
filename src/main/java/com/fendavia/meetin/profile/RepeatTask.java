/*
 * Closes pages from the top: with remaining 3, two are removed, then the third closes through
 * closeTopPage(true); zero or less does nothing.
 */
package com.fendavia.meetin.profile;

import com.fendavia.meetin.main.window.PageManager;

/*
 * 连续关闭多个页面，最后一个页面带参数关闭。
 */
public class RepeatTask implements Runnable {
	private int remaining;
	private PageManager target;

	public RepeatTask(int value, PageManager pageManager) {
		remaining = value;
		target = pageManager;
	}

	@Override
	public void run() {
		while (remaining > 1) {
			target.removeTopPage();
			--remaining;
		}
		if (remaining > 0) {
			target.closeTopPage(true);
		}
	}

}
