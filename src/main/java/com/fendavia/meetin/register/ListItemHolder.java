/*
 * Recycler view holder for one register list row. bind stores the item, sets its title on the
 * SubPageInfoItem and shows an arrow only for selectable items. A click hands the stored item to
 * the list view's edit listener.
 */
package com.fendavia.meetin.register;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.fendavia.meetin.R;
import com.fendavia.meetin.ui.item.SubPageInfoItem;

class ListItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
	
	final RegisterListView listView;
	RegisterListItem result;
	
	public ListItemHolder(RegisterListView listView, SubPageInfoItem item) {
		super(item);
		this.listView = listView;
	}
	
	@Override
	public void onClick(View view) {
		listView.editListener.onPicked(result);
	}
	
	public void bind(RegisterListItem result) {
		this.result = result;
		SubPageInfoItem item = (SubPageInfoItem) itemView;
		item.setLabelText(this.result.getTitle());
		if (result.isSelectable()) item.setRightDrawable(R.drawable.profile_view_item_arrow);
		else item.setRightDrawable(null);
	}
}
