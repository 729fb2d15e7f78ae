/*
 * Hands one chosen item to the input page's listener when run, and does nothing if no listener is
 * set.
 */
package com.fendavia.meetin.register;

class ResultDispatchTask implements Runnable {

	final RegisterInputPage owner;
	final RegisterListItem item;

	ResultDispatchTask(RegisterInputPage owner, RegisterListItem item) {
		this.owner = owner;
		this.item = item;
	}

	@Override
	public void run() {
		if (owner.listener != null) owner.listener.onPicked(item);
	}
}
