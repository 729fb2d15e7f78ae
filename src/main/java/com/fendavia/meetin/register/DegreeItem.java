/*
 * A list entry holding one degree name, which it returns as its title; it never reports itself
 * selectable.
 */
package com.fendavia.meetin.register;

public class DegreeItem implements RegisterListItem {
	
	final DegreeList owner;
	public String name = null;

	public DegreeItem(DegreeList owner, String name) {
		super();
		this.owner = owner;
		this.name = name;
	}

	@Override
	public CharSequence getTitle() {
		return name;
	}

	@Override
	public boolean isSelectable() {
		return false;
	}
}
