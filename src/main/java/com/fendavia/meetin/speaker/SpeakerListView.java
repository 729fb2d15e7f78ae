/*
 * Shows a pull-to-refresh RecyclerView of RealStuff items fed by SpeakerListAdapter. showStuff
 * replaces the whole list, for example with SpeakerManager's cache in loadLocalStuff, while
 * onStuffLoaded appends a further page; both call stopLoading first. refresh, stopLoading and
 * loadMore post tasks to the main thread through WeakHandler and do not change views directly.
 */
package com.fendavia.meetin.speaker;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.lorlerex.ui.SpaTextView;
import com.libs.pulltorefresh.PullToRefreshRecyclerView;
import com.fendavia.meetin.R;
import com.fendavia.meetin.db.generated.RealStuff;

import java.util.List;

import app.base.ResourceHelper;
import app.util2.WeakHandler;

/**
 * 嘉宾列表
 */
public class SpeakerListView extends LinearLayout {

	PullToRefreshRecyclerView refreshView = null;
	private SpeakerListAdapter stuffAdapter = null;
	SpaTextView emptyView = null;
	SpeakerActionListener listener = null;
	public SpeakerListView(Context context) {
		super(context);
		initViews();
	}

	public SpeakerListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	public void setSpeakerListViewListener(SpeakerActionListener listener) {
		this.listener = listener;
		if (stuffAdapter != null) {
			stuffAdapter.setListener(this.listener);
		}
	}
	
	public void loadLocalStuff() {		
		List<RealStuff> cacheInfo = SpeakerManager.getInstance().getCachedItems();
		showStuff(cacheInfo);
	}
	/**
	 * 展示干货列表
	 */
	public void showStuff(List<RealStuff> realStuffs) {
		stopLoading();
		if (stuffAdapter != null) {
			// Replaces the current items; onStuffLoaded is the path that appends.
			stuffAdapter.replaceItems(realStuffs);
		}
	}
	
	public void refresh() {
		WeakHandler.postToMain(new ShowListViewTask(SpeakerListView.this));
	}

	public void onStuffLoaded(List<RealStuff> response) {
		// Loading is ended even for a null or empty page, but only a non-empty page is appended.
		stopLoading();

		if ((response != null) && (!response.isEmpty()) && (stuffAdapter != null)) {
			stuffAdapter.appendItems(response);
		}
	}

	/**
	 * 页面初始化
	 */
	protected void initViews() {
		setOrientation(LinearLayout.VERTICAL);
		setBackgroundColor(ResourceHelper.getColor(R.color.window_background));
		// Padding and children are not clipped, so content can draw into the top padding set
		// below.
		setClipToPadding(false);
		setClipChildren(false); 
		setPadding(0, ResourceHelper.getDimensionPixelSize(R.dimen.speaker_list_real_stuff_top_padding), 0, 0);
		refreshView = new PullToRefreshRecyclerView(this.getContext(), com.libs.pulltorefresh.j_2.BOTH);
		refreshView.setScrollingWhileRefreshingEnabled(true);
		refreshView.setOnRefreshListener(new SpeakerRefreshListener(SpeakerListView.this));
		refreshView.getLoadingLayoutProxy().setLoadingDrawable(ResourceHelper.getDefaultTintedDrawable(R.drawable.normal_loading_copy));
		((RecyclerView) refreshView.getRefreshableView()).setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
		stuffAdapter = new SpeakerListAdapter();
		// listener is still null here during construction; setSpeakerListViewListener passes it to
		// the adapter later.
		stuffAdapter.setListener(listener);
		((RecyclerView) refreshView.getRefreshableView()).setAdapter(stuffAdapter);
		((RecyclerView) refreshView.getRefreshableView()).addItemDecoration(new SpeakerDividerDecoration(this, getContext()));
		LayoutParams refreshParams = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		addView(refreshView, refreshParams);
		emptyView = new SpaTextView(getContext());
		emptyView.setText(R.string.real_stuff_have_no_more_stuff);
		emptyView.setTextColor(ResourceHelper.getColor(R.color.speaker_detail_notice_text_color));
		LinearLayout.LayoutParams emptyViewParams = new LayoutParams(
				LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		emptyViewParams.topMargin = ResourceHelper.getDimensionPixelSize(R.dimen.speaker_list_notice_item_top_and_bottom_margin);
		emptyViewParams.bottomMargin = ResourceHelper.getDimensionPixelSize(R.dimen.speaker_list_notice_item_top_and_bottom_margin);
		emptyViewParams.gravity = Gravity.CENTER_HORIZONTAL;
		emptyView.setVisibility(View.GONE);
		addView(emptyView, emptyViewParams );
	}
	public void stopLoading() {
		WeakHandler.postToMain(new LoadMoreTask(this));
	}
	
	public void loadMore() {
		WeakHandler.postToMain(new ReloadTask(this));
	}
	
	/**
	 * 重新加载时，刷新列表展示
	 */
	public void reloadAdapter() {
		// Only tells the adapter its data was reset; nothing is reloaded here.
		if (stuffAdapter != null) {
			stuffAdapter.onDataReset();
		}
	}

}
