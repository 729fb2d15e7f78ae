/*
 * Orders ListEntry objects by their name using a Collator for the China locale, so sorting follows
 * that locale's collation rules and not raw character codes.
 */
package com.fendavia.meetin.register;

import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

class CollatorComparator implements Comparator<Object> {
	
	final CountryList owner;
	Collator collator = null;
	
	CollatorComparator(CountryList owner) {
		this.owner = owner;
		this.collator = Collator.getInstance(Locale.CHINA);
	}
	
	@Override
	public int compare(Object source, Object dist) {
		// Both arguments must be ListEntry instances, or the cast throws ClassCastException.
		ListEntry entry1 = (ListEntry) source;
		ListEntry entry2 = (ListEntry) dist;
		return compareByLabel(entry1, entry2);
	}
	
	public int compareByLabel(ListEntry source, ListEntry dist) {
		return collator.compare(source.name, dist.name);
	}
}
