/*
 * Wraps text typed on a RegisterInputPage as a non-selectable list item, so it travels the same
 * onPicked path as list choices.
 */
package com.fendavia.meetin.register;

class InputResultItem implements RegisterListItem {
	
	final RegisterInputPage owner;
	final String text;

	InputResultItem(RegisterInputPage owner, String text) {
		this.owner = owner;
		this.text = text;
	}
	
	@Override
	public CharSequence getTitle() {
		return text;
	}

	@Override
	public boolean isSelectable() {
		return false;
	}
}
