/*
 * Plain record of one country list entry: a key, a numeric id and a display name, plus the
 * CountryList that owns it.
 */
package com.fendavia.meetin.register;

public class ListEntry {
	public String key;
	public int id;
	public String name;
	final CountryList owner;

	public ListEntry(CountryList owner, String key, int id, String name) {
		this.owner = owner;
		this.key = key;
		this.id = id;
		this.name = name;
	}
}
