/*
 * Wraps one ListEntry as a list row that shows the entry's name and is never selectable; the id
 * and name are copied when it is built.
 */
package com.fendavia.meetin.register;

public class CountryItem implements RegisterListItem {
	final RegisterListPage owner;
	public int majorId = 0;
	public String majorName = null;
	
	public CountryItem(RegisterListPage owner, ListEntry country) {
		this.owner = owner;
		this.majorId = country.id;
		this.majorName = country.name;
	}

	@Override
	public CharSequence getTitle() {
		return majorName;
	}

	@Override
	public boolean isSelectable() {
		return false;
	}
	
}
