/*
 * Deferred delivery of an edited product name and URL to the product window's listener; it runs
 * once the keyboard is hidden and does nothing when no listener is set.
 */
package com.fendavia.meetin.profile;

class ProductChangeTask implements Runnable {
	final ProfileProductEditWindow window;
	final String name;
	final String url;

	ProductChangeTask(ProfileProductEditWindow window, String name,
			String url) {
		super();
		this.window = window;
		this.name = name;
		this.url = url;
	}

	@Override
	public void run() {
		if (window.listener != null) {
			window.listener.onProductChanged(name, url);
		}
	}
}
