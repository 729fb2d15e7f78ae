/*
 * Fills a RegisterListView with choices that depend on the page type, and passes the row the user
 * picks to its listener. Type 25 lists countries, type 27 lists vocation names as selectable rows,
 * type 28 lists the majors of the vocation named in the extra data, and type 32 lists degree
 * items. The list is rebuilt each time the page opens.
 */
package com.fendavia.meetin.register;

import android.text.TextUtils;

import app.base.ResourceHelper;

import com.fendavia.meetin.R;
import com.fendavia.meetin.main.window.BasePage;
import com.fendavia.meetin.main.window.PageParam;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RegisterListPage extends BasePage implements ItemPickListener {
	
	/**
	 * Shared cache for the separator highlight color; 0 means it is not loaded yet, and
	 * VocationItem fills it on first use.
	 */
	static int separatorColor = 0;
	private RegisterListView listView = null;
	private ItemPickListener listener = null;
	private String vocationName = null;
	
	public RegisterListPage(int itemType, HashMap<String, Object> exData) {
		pageId.pageType = itemType;
		String pageTitle = null;
		// Only types 25, 27 and 28 get a title; type 32 is filled with items but keeps a null
		// title.
		if (pageId.pageType == 25) {
			pageTitle = ResourceHelper.getString(R.string.register_choose_country_title);
		} else if (pageId.pageType == 27) {
			pageTitle = ResourceHelper.getString(R.string.profile_edit_choose_vocation_hint);
		} else if (pageId.pageType == 28) {
			pageTitle = ResourceHelper.getString(R.string.profile_edit_choose_vocation_hint);
			if (exData != null) {
				vocationName = (String) exData.get("BUNDLE_KEY_VOCATION_NAME");
			}
		}
		listView = new RegisterListView(getContext());
		listView.setRegisterEditListener(this);
		pageConfig = PageParam.create(listView, 2, 
				pageTitle, 0, true);
	}
	
	@Override
	public void onOpen() {
		super.onOpen();
		populateList();
	}

	public void setListener(ItemPickListener listener) {
		this.listener = listener;
	}
	
	private void populateList() {
		List<RegisterListItem> items = new ArrayList<RegisterListItem>();
		switch (pageId.pageType) {
		case 25: {
			ArrayList<ListEntry> countries = new CountryList().getCountries();
			for (ListEntry entry : countries) {
				items.add(new CountryItem(this, entry));
			}
			break;
		}
		case 27:
			VocationData data = new VocationData();
			for (String label : data.getNames()) {
				items.add(new VocationItem(this, true, label));
			}
			break;
		case 28:
			// Without a vocation name, the majors list stays empty and no search is made.
			if (!TextUtils.isEmpty(vocationName)) {
				VocationData data1 = new VocationData();
				for (String label : data1.getMajors(vocationName)) {
					items.add(new VocationItem(this, false, label));
				}
			}
			break;
		case 32:
			DegreeList degree = new DegreeList();
			items.addAll(degree.getItems());
			break;
		}
		listView.setDatas(items);
	}
	
	@Override
	public void initView() {
		setGestureMode((byte) 2);
	}

	@Override
	public void onPicked(RegisterListItem result) {
		// A pick is dropped when no listener has been set.
		if (listener != null) listener.onPicked(result);
	}
}
