/*
 * Builds one DegreeItem per string in the degree array resource, in array order, when constructed;
 * getItems returns that same list rather than a copy.
 */
package com.fendavia.meetin.register;

import com.fendavia.meetin.R;

import app.base.ResourceHelper;

import java.util.ArrayList;
import java.util.List;

public class DegreeList {

	private List<DegreeItem> items;
	private String[] degreeNames = null;

	public DegreeList() {
		loadDegrees();
	}

	public List<DegreeItem> getItems() {
		return items;
	}

	/**
	 * An empty array gives an empty list, never null.
	 */
	private void loadDegrees() {
		degreeNames = ResourceHelper.getStringArray(R.array.degree);
		items = new ArrayList<DegreeItem>();
		for (String name : degreeNames) {
			items.add(new DegreeItem(this, name));
		}
	}
}
