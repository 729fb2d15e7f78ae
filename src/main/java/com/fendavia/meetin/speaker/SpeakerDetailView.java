/*
 * Stacks a speaker's info item above a list of their RealStuff, with a notice shown in place of
 * the list when there is nothing to list. loadSpeaker binds both parts from a UserProfile. Item
 * taps reach the listener passed to setOnStuffItemClickListener through SpeakerStuffAdapter.
 */
package com.fendavia.meetin.speaker;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.lorlerex.ui.SpaTextView;
import com.fendavia.meetin.R;
import com.fendavia.meetin.db.generated.RealStuff;
import com.fendavia.meetin.db.generated.UserProfile;
import com.fendavia.meetin.profile.Profile;

import java.util.List;

import app.base.ResourceHelper;
import app.util2.Logger;

public class SpeakerDetailView extends LinearLayout{

	private SpeakerDetailInfoItem infoItem = null;
	private SpeakerStuffAdapter stuffAdapter = null;
	private SpaTextView emptyView = null;
	private ListView stuffListView = null;
	public SpeakerDetailView(Context context) {
		super(context);
		initViews();
	}

	public SpeakerDetailView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	/**
	 * 初始化，增加DetailInfoItem和ListView(干货)
	 */
	private void initViews() {
		setOrientation(LinearLayout.VERTICAL);
		setBackgroundResource(R.color.meeting_detail_detail_webview_bkg_color);	
		infoItem = new SpeakerDetailInfoItem(getContext());
		LinearLayout.LayoutParams infoItemParams = new LayoutParams(
				LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		addView(infoItem, infoItemParams);
		stuffListView = new ListView(getContext());
		// Reads the theme's listDivider drawable; the TypedArray is recycled right after that
		// single read because it is a pooled resource.
		int[] attrsDivider = new int[]{android.R.attr.listDivider};
		TypedArray a = getContext().obtainStyledAttributes(attrsDivider);
        Drawable divider = a.getDrawable(0);
        a.recycle();
		stuffListView.setDivider(divider);
		stuffListView.setVerticalScrollBarEnabled(true);
		stuffAdapter = new SpeakerStuffAdapter(getContext());
		stuffListView.setAdapter(stuffAdapter);
		stuffListView.setFooterDividersEnabled(true);
		// A MATCH_PARENT height fills the rest of the layout, so the notice added after the list
		// shows only when loadSpeaker hides the list.
		LinearLayout.LayoutParams listViewParams = new LayoutParams(
				LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		addView(stuffListView, listViewParams);
		emptyView = new SpaTextView(getContext());
		emptyView.setText(R.string.real_stuff_have_no_item);
		emptyView.setTextColor(ResourceHelper.getColor(R.color.speaker_detail_notice_text_color));
		LinearLayout.LayoutParams emptyViewParams = new LayoutParams(
				LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		emptyViewParams.topMargin = ResourceHelper.getDimensionPixelSize(R.dimen.speaker_detail_notice_item_top_margin);
		emptyViewParams.gravity = Gravity.CENTER_HORIZONTAL;
		emptyView.setVisibility(View.GONE);
		addView(emptyView, emptyViewParams);
	}
	
	public void setOnStuffItemClickListener(OnStuffItemClickListener l) {
		stuffAdapter.setOnStuffItemClickListener(l);
	}
	/**
	 * 页面加载时嘉宾的页面信息
	 */
	public void loadSpeaker(UserProfile profile) {
		// A null UserProfile becomes new Profile(null), never a null Profile, so bindProfile's
		// null branch is not taken here.
		Profile p = new Profile(profile == null ? null : profile.getRegion());
		infoItem.bindProfile(p);
		List<RealStuff> stuffList = null;
		// Only getRelatedItems is guarded; on an exception the list stays null and the empty
		// notice is shown. profile cannot be null inside the catch, since the call runs only when
		// it is non-null.
		try {
			 if (profile != null) {
				 stuffList = profile.getRelatedItems();
			}
		} catch (Exception e) {
			String errorMsg = "获取嘉宾干货发生错误，speaker Uin:" + profile.getUserId() + " openId:" + profile.getName();
			Logger.d(errorMsg);
		}
		
		// Example: zero items hide the list and show the notice; three items go to the adapter,
		// which copies them.
		if (stuffList == null || stuffList.size() == 0) {
			stuffListView.setVisibility(View.GONE);
			emptyView.setVisibility(View.VISIBLE);
		} else { 
			stuffAdapter.setStuffList(stuffList);
		}
	}
}
