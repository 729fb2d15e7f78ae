/*
 * Page type 49 lists contacts through a ContactLikeAdapter and opens a profile page when a row is
 * clicked. The list view is built in the constructor, and the list reloads each time the page
 * regains focus. onDestroy detaches the adapter's click listener and dismisses the tracked dialog.
 */
package com.fendavia.meetin.contact;

import android.app.Dialog;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ListView;

import app.base.ResourceHelper;
import com.fendavia.meetin.R;
import com.fendavia.meetin.db.generated.Contact;
import com.fendavia.meetin.main.window.BasePage;
import com.fendavia.meetin.main.window.NotificationNavigator;
import com.fendavia.meetin.main.window.PageParam;

import java.util.HashMap;

public class ContactLikeWindow extends BasePage implements
		ContactLikeClickListener {

	private ListView listView;
	private ContactLikeAdapter adapter;

	private Dialog dialog = null;

	public ContactLikeWindow() {
		this.pageId.pageType = 49;
		// createContentView runs here, before pageConfig exists, so it may rely only on
		// getContext().
		this.pageConfig = PageParam.create(createContentView(),
				2, ResourceHelper
						.getString(R.string.contact_like_list_title),
				0, true);
	}

	protected ViewGroup createContentView() {
		// listView acts as a built-once marker, so repeated calls return the same list and
		// adapter.
		if (listView == null) {
			listView = new ListView(getContext());
			listView.setBackgroundResource(R.color.window_background);
			adapter = new ContactLikeAdapter(getContext());
			adapter.setListener(this);
			listView.setAdapter(this.adapter);
			listView.setStackFromBottom(false);
			listView.setDivider(null);
		}

		return listView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		if (this.adapter != null)
			this.adapter.clearListener();

		if (this.dialog != null)
			this.dialog.dismiss();
	}

	@Override
	public void onRegainFocus(BasePage fromPage, Bundle args) {
		super.onRegainFocus(fromPage, args);

		refreshList();
	}

	@Override
	public void onContactClick(Contact contact) {
		// Page 20 receives the uin, the profile cached on the contact (loadProfile(false)), and
		// this page's id as the origin.
		HashMap<String, Object> paramMap = new HashMap<String, Object>();

		String uin = contact.getUin();
		paramMap.put("BUNDLE_KEY_UIN", uin);
		paramMap.put("BUNDLE_KEY_PROFILE", contact.loadProfile(false));
		paramMap.put("BUNDLE_KEY_FROM_PAGE_ID", pageId);
		NotificationNavigator.createPage(20,
				paramMap);
	}

	@Override
	public void initView() {
		setGestureMode((byte) 1);
	}

	public void refreshList() {
		// adapter is null only if the content view was never built; refresh(true) reloads and
		// notifies the list.
		if (this.adapter != null)
			this.adapter.refresh(true);
	}
}
