/*
 * Shows a list of SettingsRecord rows in a LinearLayoutForListView. setItems hides the list for
 * null, creates the adapter on first use and afterwards hands new data to that adapter.
 * buildSummary gives each row its line of year range, label and description.
 */
package com.fendavia.meetin.profile;

import android.text.TextUtils;
import android.view.View;

import com.lorlerex.ui.YearRangePicker;
import com.fendavia.meetin.ui.listview.ItemListAdapter;
import com.fendavia.meetin.ui.listview.LinearLayoutForListView;

import java.util.List;

import app.model.SettingsRecord;

public class WorkListController extends Object {

	private LinearLayoutForListView listView = null;		// 列表容器
	private ItemListAdapter<SettingsRecord> adapter = null;
	/**
	 * Read by WorkListAdapter each time it binds a row.
	 */
	boolean editable = false;

	public WorkListController(LinearLayoutForListView listView) {
		this.listView = listView;
	}

	public void setEditable(boolean editable) {
		this.editable = editable;
	}

	public void setItems(List<SettingsRecord> datas) {
		// Null hides the list, while an empty list still shows it.
		if (datas == null) {
			this.listView.setVisibility(View.GONE);
		} else {
			this.listView.setVisibility(View.VISIBLE);
			if (adapter == null) {
				adapter = new WorkListAdapter(this, listView.getContext(), datas);
				listView.setAdapter(adapter);
			} else {
				adapter.setItems(datas);
			}
		}
	}

	String buildSummary(SettingsRecord record) {
		String summary = "";
		// The year range appears unless both years are 0.
		if (record.getPriority() != 0 || record.getLimit() != 0) {
			summary = YearRangePicker.formatYear(record.getPriority()) + "-" + YearRangePicker.formatYear(record.getLimit()) + " ";
		}

		// The label is always added with a trailing space, so summary is never empty when the last
		// character is cut.
		summary += record.getLabel().stringValue() + " ";

		// Example: years 0 and 0, label "Engineer" and an empty description build "Engineer ", and
		// "Engineer" is returned.
		if (record.hasDescription() && !TextUtils.isEmpty(record.getDescription().stringValue())) {
			summary += record.getDescription().stringValue() + " ";
		}

		// 去掉末尾的空格
		return summary.substring(0, summary.length() - 1);
	}
}
