/*
 * Binds SettingsRecord items to work list rows for WorkListController. Rows are recycled, then
 * filled with the record's name, the controller's summary line and an optional introduction. Each
 * row is styled by the controller's editable flag.
 */
package com.fendavia.meetin.profile;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lorlerex.ui.SpaTextView;
import com.fendavia.meetin.R;
import com.fendavia.meetin.ui.listview.ItemListAdapter;

import java.util.List;

import app.model.SettingsRecord;
import app.base.ResourceHelper;

class WorkListAdapter extends ItemListAdapter<SettingsRecord> {
	final WorkListController controller;
	WorkListAdapter(WorkListController controller, Context context, List<SettingsRecord> datas) {
		super(context, datas);
		this.controller = controller;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Reuses a recycled row when one is given; bindView then overwrites its texts.
		View view = convertView;
		if (view == null) {
			view = View.inflate(getContext(), R.layout.profile_work_list_item, null);
		}
		SettingsRecord data = (SettingsRecord)getItem(position);
		bindView(view, data);
		return view;
	}

	public void bindView(View view, SettingsRecord data) {
		SpaTextView title = (SpaTextView)view.findViewById(R.id.profile_work_item_title);
		SpaTextView info = (SpaTextView)view.findViewById(R.id.profile_work_item_info);
		SpaTextView introduce = (SpaTextView)view.findViewById(R.id.profile_work_item_introduce);
		ImageView arrow = (ImageView)view.findViewById(R.id.profile_work_item_arrow);

		title.setText(data.getName().stringValue());
		info.setText(controller.buildSummary(data));
		// The token text is shown as the introduction, and an empty or null value hides that line.
		String work = data.getToken().stringValue();
		if (TextUtils.isEmpty(work)) {
			introduce.setVisibility(View.GONE);
		} else {
			introduce.setVisibility(View.VISIBLE);
			introduce.setText(work);
		}

		// Editable lists keep the row's look and get a tinted arrow. Read-only lists get a white
		// background, no padding around the info and no arrow. The flag is read on every bind, so
		// setEditable affects rows bound after the change.
		if (controller.editable) {
			arrow.setImageDrawable(ResourceHelper.getTintedDrawable(R.drawable.profile_view_item_arrow, R.color.info_item_arrow_color_filter));
		} else {
			view.setBackgroundResource(R.color.white);
			View content = view.findViewById(R.id.profile_work_info_wrapper);
			content.setPadding(0, 0, 0, 0);
			arrow.setVisibility(View.GONE);
		}
	}
}
