/*
 * Backs a RecyclerView with a list of RealStuff rows. appendItems and replaceItems only post tasks
 * through WeakHandler.postToMain. Those tasks change items, re-sort them ascending by count and
 * notify the whole data set. Each bind gives the holder its row and a fresh click listener that
 * forwards to the action listener.
 */
package com.fendavia.meetin.speaker;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.fendavia.meetin.db.generated.RealStuff;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.util2.Logger;
import app.util2.WeakHandler;

public class SpeakerListAdapter extends RecyclerView.Adapter {
	SpeakerActionListener listener = null;
	final List<RealStuff> items=new ArrayList<>();

	public SpeakerListAdapter() {
		super();
	}

	public void setListener(SpeakerActionListener listener) {
		// A null argument is ignored, so a listener once set cannot be cleared here.
		if (listener != null) {
			this.listener = listener;
		}
	}

	public void appendItems(List<RealStuff> list) {
		// An empty list posts nothing.
		if (!list.isEmpty()) {
			AppendItemsTask appendItemsTask=new AppendItemsTask(this,list);
			WeakHandler.postToMain(appendItemsTask);
		}
	}

	public void replaceItems(List<RealStuff> list) {
          // A null list posts nothing; an empty one clears the rows.
          if (list!=null){
		    ReplaceItemsTask replaceItemsTask =new ReplaceItemsTask(this,list);
		    WeakHandler.postToMain(replaceItemsTask);
		}
	}

	public RealStuff getItem(int position) {
		if(items!=null) {
			try {
               return items.get(position);
			}catch(IndexOutOfBoundsException e){
				e.printStackTrace();
				Logger.debug("获取干货数据时数组越界");
				return null;

			}
		}else {
			return null;
		}
	}

	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return createHolder(parent, viewType);
	}

	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		bindHolder((SpeakerViewHolder) holder, position);
	}

	public void onViewRecycled(RecyclerView.ViewHolder holder) {
		SpeakerViewHolder sHolder = (SpeakerViewHolder) holder;
		recycleHolder(sHolder);
	}

	@Override
	public int getItemCount() {
		return items.size();
	}

	public void onDataReset() {

	}

	public SpeakerViewHolder createHolder(ViewGroup parent, int viewType) {
		SpeakerViewHolder holder = new SpeakerViewHolder(parent.getContext());
		return holder;
	}

	public void bindHolder(SpeakerViewHolder holder, int position) {
		if (holder!=null) {
			holder.bind(position, getItem(position));
			holder.setItemClickListener(new SpeakerItemClickListener(this,holder));
		}
	}


	public void recycleHolder(SpeakerViewHolder holder) {
		holder.recycle();
		super.onViewRecycled(holder);
	}

	final void sortItems() {	Collections.sort(items, new SeqComparator(this)); }

}
