/*
 * Adapter for the work records in the list owned by ProfileWorkListController. Each row shows a
 * title, info text filled by the controller, an optional introduce line and an arrow styled by the
 * controller's expanded flag.
 */
package com.fendavia.meetin.profile;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lorlerex.ui.SpaTextView;
import com.fendavia.meetin.R;
import com.fendavia.meetin.ui.listview.ItemListAdapter;

import app.base.ResourceHelper;
import app.model.Record2;

import java.util.List;

class ProfileWorkListAdapter extends ItemListAdapter<Record2> {

	final ProfileWorkListController host;

	ProfileWorkListAdapter(ProfileWorkListController host, Context context,
			List<Record2> data) {
		super(context, data);
		this.host = host;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Recycled rows are rebound in place; a row is inflated only when none is passed in.
		if (convertView == null) {
			convertView = View.inflate(getContext(),
					R.layout.profile_work_list_item, null);
		}

		Record2 item = getItem(position);
		bindWorkItem(convertView, item);
		return convertView;
	}

	/**
	 * 设置组建的ui绑定
	 */
	public void bindWorkItem(View convertView, Record2 item) {
		// title
		SpaTextView titleView = (SpaTextView) convertView
				.findViewById(R.id.profile_work_item_title);
		String title = item.getPrimaryColor().toStringUtf8();
		titleView.setText(title);

		// info
		SpaTextView infoView = (SpaTextView) convertView
				.findViewById(R.id.profile_work_item_info);
		host.bindWorkItem(infoView, item);

		ImageView arrowView = (ImageView) convertView
				.findViewById(R.id.profile_work_item_arrow);

		SpaTextView introduceView = (SpaTextView) convertView
				.findViewById(R.id.profile_work_item_introduce);
		String introduce = item.getBorderColor().toStringUtf8();
		// Visibility is set on both branches because a recycled row may still hold the previous
		// item's state.
		if (TextUtils.isEmpty(introduce)) {
			introduceView.setVisibility(View.GONE);
		} else {
			introduceView.setVisibility(View.VISIBLE);
			introduceView.setText(introduce);
		}
		// All rows of one adapter read the same host.expanded, so they all take the same branch:
		// expanded shows a tinted arrow, otherwise the row gets a white background, no wrapper
		// padding and no arrow.
		if (host.expanded) {
			Drawable arrowDrawable = ResourceHelper.getTintedDrawable(
					R.drawable.profile_view_item_arrow,
					R.color.info_item_arrow_color_filter);
			arrowView.setImageDrawable(arrowDrawable);
		}
		else {
			convertView.setBackgroundResource(R.color.white);
			convertView.findViewById(R.id.profile_work_info_wrapper)
					.setPadding(0, 0, 0, 0);
			arrowView.setVisibility(View.GONE);
		}
	}

}
