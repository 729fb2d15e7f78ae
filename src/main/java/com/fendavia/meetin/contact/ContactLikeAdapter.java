/*
 * List adapter over the contacts returned by ContactManager.getContacts. It copies them into its
 * own list on construction and on each refresh, and binds each row through
 * ContactLikeListItemView. Row clicks go to an optional ContactLikeClickListener together with the
 * contact that row was last bound to.
 */
package com.fendavia.meetin.contact;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.fendavia.meetin.R;
import com.fendavia.meetin.db.generated.Contact;
import app.util2.Logger;

import java.util.ArrayList;
import java.util.List;

public class ContactLikeAdapter extends BaseAdapter implements
		View.OnClickListener {
	protected List<Contact> contacts;

	protected Context context;

	private ContactLikeClickListener listener = null;

	@Override
	public Object getItem(int position) {
		return getContact(position);
	}

	public ContactLikeAdapter(Context paramContext) {
		this.context = paramContext;
		loadContacts();
	}

	public void loadContacts() {
		Logger.log("");

		List<Contact> localList = ContactManager.getInstance().getContacts();

		// The same list instance is cleared and refilled rather than replaced; a null source
		// leaves it empty, so getCount returns 0.
		if (this.contacts == null) {
			contacts = new ArrayList<Contact>();
		} else {
			this.contacts.clear();
		}

		if (localList != null)
			this.contacts.addAll(localList);
	}

	public void refresh(boolean isRefresh) {
		loadContacts();

		// With false the data is reloaded but the list view is not notified, so it keeps showing
		// old rows until some later notifyDataSetChanged.
		if (isRefresh) {
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		return this.contacts.size();
	}

	public Contact getContact(int paramInt) {
		return (Contact) this.contacts.get(paramInt);
	}

	@Override
	public long getItemId(int paramInt) {
		// Ids are positions, so an id points to a different contact after a reload changes the
		// order.
		return paramInt;
	}

	@Override
	public View getView(int position, View view, ViewGroup paramViewGroup) {
		ContactLikeListItemView contactGroupItemView;

		// Recycled rows are reused as they are. Only freshly inflated rows get this adapter as
		// their click listener, so each row registers once. The layout's root must be a
		// ContactLikeListItemView for the cast to hold.
		if (view instanceof ContactLikeListItemView) {
			contactGroupItemView = (ContactLikeListItemView) view;
		} else {
			contactGroupItemView = (ContactLikeListItemView) View.inflate(
					this.context, R.layout.contact_like_list_item, null);
			contactGroupItemView.setOnClickListener(this);
		}
		contactGroupItemView.bind(position, getContact(position));
		return contactGroupItemView;
	}

	public void clearListener() {
		this.listener = null;
	}

	public void setListener(ContactLikeClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(View view) {
		// Clicks are dropped after clearListener; the contact passed on is whatever the row's last
		// bind stored.
		if (this.listener != null) {
			ContactLikeListItemView contactGroupItemView = (ContactLikeListItemView) view;
			this.listener.onContactClick(contactGroupItemView.getContact());
		}
	}
}
