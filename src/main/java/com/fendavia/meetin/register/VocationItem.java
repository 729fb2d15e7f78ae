/*
 * List row for a vocation or major label. Its title is the label with every pipe character
 * highlighted in the shared separator color, which is loaded from resources on first use.
 */
package com.fendavia.meetin.register;

import app.base.ResourceHelper;

import com.fendavia.meetin.R;
import app.util2.ViewUtils;

public class VocationItem implements RegisterListItem {
	
	final RegisterListPage owner;
	public boolean selectable = false;
	public String label = null;
	
	public VocationItem(RegisterListPage owner, boolean selectable, String label) {
		this.owner = owner;
		this.selectable = selectable;
		this.label = label;
	}

	@Override
	public CharSequence getTitle() {
		if (RegisterListPage.separatorColor == 0) RegisterListPage.separatorColor = ResourceHelper.getColor(
				R.color.register_list_item_separator_text_color);
		return ViewUtils.highlightAll(label, "|", RegisterListPage.separatorColor);
	}

	@Override
	public boolean isSelectable() {
		return selectable;
	}

	
}
