/*
 * Feeds RealStuff rows to the ListView in SpeakerDetailView, keeping its own copy of the list and
 * handing each row the current click listener. Until setStuffList is called it reports zero rows.
 */
package com.fendavia.meetin.speaker;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.fendavia.meetin.db.generated.RealStuff;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 嘉宾详情干货ListView Adapter
 *
 */
public class SpeakerStuffAdapter extends BaseAdapter {
	
	private ArrayList<RealStuff> stuffList = null;
	private OnStuffItemClickListener clickListener = null;
	private Context context = null;
	public SpeakerStuffAdapter(Context context) {
		this.context = context;
	}
	public void setStuffList(List<RealStuff> stuffList) {
		// Copies into a new list, so later changes to the caller's list do not reach the adapter;
		// null yields an empty list.
		this.stuffList = new ArrayList<RealStuff>();
		if (stuffList != null) {
			this.stuffList.addAll(stuffList);
		}
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return stuffList != null ? stuffList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return stuffList != null ? stuffList.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Reached only after setStuffList, since getCount is 0 while stuffList is null.
		RealStuff stuff = stuffList.get(position);
		SpeakerDetailStuffItem item;
		// Reuses a recycled row when it is already a SpeakerDetailStuffItem; binding overwrites
		// its content.
		if (convertView instanceof SpeakerDetailStuffItem) {
			item = (SpeakerDetailStuffItem ) convertView;
		} else { 
			item = new SpeakerDetailStuffItem(context);
		}
		item.bindStuff(stuff);
		item.setOnClickListener(clickListener);
		return item;
	}

	public void setOnStuffItemClickListener(OnStuffItemClickListener l) {
		clickListener = l;
	}
}
