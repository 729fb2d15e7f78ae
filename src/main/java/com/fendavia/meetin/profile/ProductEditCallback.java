/*
 * Receives the saved product from ProfileProductEditWindow, writes name and link into the work
 * edit view, then runs RepeatTask with count 1.
 */
package com.fendavia.meetin.profile;

class ProductEditCallback implements ProductChangeListener {
	final ProfileWorkEditWindow window;

	ProductEditCallback(ProfileWorkEditWindow window) {
		super();
		this.window = window;
	}

	@Override
	public void onProductChanged(String title, String link) {
		window.view.setProduct(title, link);
		new RepeatTask(1,window.getPageManager()).run();
	}
}
