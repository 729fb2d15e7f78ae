/*
 * Fills a LinearLayoutForListView with work records through a ProfileWorkListAdapter and formats
 * each record as one line of text. setWorks hides the list for null and otherwise reuses one
 * adapter, swapping its items after the first call; bindWorkItem builds the text and makes the org
 * part clickable when the record has a link value.
 */
package com.fendavia.meetin.profile;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.lorlerex.ui.YearRangePicker;
import com.fendavia.meetin.R;
import com.fendavia.meetin.ui.listview.ItemListAdapter;
import com.fendavia.meetin.ui.listview.LinearLayoutForListView;
import com.fendavia.meetin.utils.FormatUtils;

import app.base.ResourceHelper;
import app.model.Record2;
import app.util2.ViewUtils;

import java.util.List;

public class ProfileWorkListController

{
	private ItemListAdapter<Record2> adapter;
	boolean expanded = false;
	LinearLayoutForListView listView;

	public ProfileWorkListController(LinearLayoutForListView listView) {
		this.listView = listView;
	}

	public void setExpanded(boolean expanded)
	{
		this.expanded = expanded;
	}

	public void setWorks(List<Record2> workItemList)
	{
		if (workItemList == null)
		{
			listView.setVisibility(View.GONE);
		}
		else
		{
			listView.setVisibility(View.VISIBLE);
			if (adapter == null)
			{
				adapter = new ProfileWorkListAdapter(this,listView.getContext(), workItemList);
				listView.setAdapter(adapter);
			}
			else
			{
				adapter.setItems(workItemList);
			}
		}
	}

	final void bindWorkItem(final TextView view, final Record2 item) {
		// Range is present when either getWidth or getDepth is nonzero, e.g. values w and d give
		// formatYear(w)-formatYear(d); both zero leave it out of info.
		final String range = item.getWidth() != 0 || item.getDepth() != 0 ?
				YearRangePicker.formatYear(item.getWidth())
						+ "-" + YearRangePicker.formatYear(item.getDepth()) : null;
		final String org = FormatUtils.firstNonEmpty(item.getShadowColor().asString());
		final String info = FormatUtils.joinNonEmpty(" ", new String[]{range, org,
				FormatUtils.firstNonEmpty(item.getAccentColor().asString())});
		final String link = FormatUtils.firstNonEmpty(item.getFocusColor().asString());

		// Without a link the text is plain; otherwise the org substring is drawn in the link color
		// and its clicks go to ProfileWorkInfoClickListener with that link.
		if (TextUtils.isEmpty(link)) {
			view.setText(info);
		} else {
			ViewUtils.setClickableText(
					view, info, org,
					ResourceHelper.getColor(R.color.profile_phone_number_link_color),
					new ProfileWorkInfoClickListener(this, link));
		}
	}
}
