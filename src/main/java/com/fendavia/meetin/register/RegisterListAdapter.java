/*
 * Recycler adapter that reads rows directly from the owning RegisterListView's items list. Each
 * row is a new SubPageInfoItem, sized and padded from the list view's dimension fields, with its
 * holder as click listener. Binding hides the divider line on the last row.
 */
package com.fendavia.meetin.register;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.fendavia.meetin.ui.item.SubPageInfoItem;

class RegisterListAdapter extends RecyclerView.Adapter {
	
	final RegisterListView listView;

	RegisterListAdapter(RegisterListView listView) {
		this.listView = listView;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder sh, int position) {
		bindItem((ListItemHolder) sh, position);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup vh, int viewType) {
		return createItemHolder(vh, viewType);
	}
	
	/**
	 * viewType is ignored, so every holder is built the same way.
	 */
	public ListItemHolder createItemHolder(ViewGroup vh, int viewType) {
		SubPageInfoItem item = new SubPageInfoItem(listView.getContext());
		RecyclerView.LayoutParams param = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, 
				listView.itemHeight);
		item.setLayoutParams(param);
		item.setLineHeight(listView.lineSize);
		item.setPadding(listView.paddingLeft, 0, 0, 0);
		item.setRightPadding(0, listView.xMargin);
		ListItemHolder holder = new ListItemHolder(listView, item);
		item.setOnClickListener(holder);
		return holder;
	}
	
	public void bindItem(ListItemHolder sh, int position) {
		// Only the last position hides its divider; with 3 items, position 2 gets INVISIBLE and
		// positions 0 and 1 get VISIBLE.
		sh.bind(listView.items.get(position));
		((SubPageInfoItem) sh.itemView).setLineVisibility(position == listView.items.size() - 1 ? View.INVISIBLE : View.VISIBLE);
	}

	@Override
	public int getItemCount() {
		int count = listView.items.size();
		return count;
	}
	
}
