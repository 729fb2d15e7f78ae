package com.fendavia.meetin.register;

/**
 * Row model for the list pages. The title is rendered, and selectable rows get an arrow.
 */
public interface RegisterListItem {
	/**
	 * Get the label of the list item.
	 * @return the label. 
	 */
	public CharSequence getTitle();

	/**
	 * Whether this item is selectable
	 * @return true if this item is selectable.
	 */
	public boolean isSelectable();
}
