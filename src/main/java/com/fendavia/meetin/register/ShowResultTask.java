/*
 * Closes the card creation flow: if no page with id 11 is open it calls resetPages(false),
 * otherwise it closes only the top page.
 */
package com.fendavia.meetin.register;

class ShowResultTask implements Runnable {

	final CreateCardPage owner;
	ShowResultTask(CreateCardPage owner) {
		this.owner = owner;
	}
	
	@Override
	public void run() {
		if (!owner.getPageManager().hasPageWithId(11)) {
			owner.getPageManager().resetPages(false);
		} else {
			owner.getPageManager().closeTopPage(true);
		}
	}
	
}
