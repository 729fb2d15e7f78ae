/*
 * Shows one RealStuff row with a publish date, a title and body text, for SpeakerStuffAdapter.
 * bindStuff fills the views and attaches a StuffItemClickHandler as the view's click listener.
 * That handler forwards taps to the clickListener field, which the adapter sets through the
 * OnStuffItemClickListener overload of setOnClickListener.
 */
package com.fendavia.meetin.speaker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.AbsListView;
import android.widget.RelativeLayout;

import com.lorlerex.ui.SpaTextView;
import com.fendavia.meetin.R;
import com.fendavia.meetin.db.generated.RealStuff;

import java.util.Calendar;
import java.util.Date;

import app.base.ResourceHelper;

/**
 * 
 * 嘉宾详情干货
 *
 */
public class SpeakerDetailStuffItem extends RelativeLayout{
	private SpaTextView publishTimeView = null;
	private SpaTextView titleView = null;
	private SpaTextView contentView = null;
	/**
	 * StuffItemClickHandler reads this at tap time, so it may be set after bindStuff.
	 */
	OnStuffItemClickListener clickListener = null;
	public SpeakerDetailStuffItem(Context context) {
		super(context);
		initViews();
	}
	
	public SpeakerDetailStuffItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	private void initViews() {
		LayoutInflater.from(getContext()).inflate(R.layout.speaker_detail_stuff, SpeakerDetailStuffItem.this);
		publishTimeView = (SpaTextView) findViewById(R.id.speaker_detail_stuff_publish_time);
		titleView = (SpaTextView)findViewById(R.id.speaker_detail_real_stuff_title);
		contentView = (SpaTextView)findViewById(R.id.speaker_detail_real_stuff_content);
		// Uses AbsListView params because this view is returned as a row from a ListView adapter.
		AbsListView.LayoutParams params = new AbsListView.LayoutParams(
				LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		setLayoutParams(params);
	}
	/**
	 * 绑定干货数据
	 */
	public void bindStuff(RealStuff stuff) {
		// The end time is shown as the publish time, and the address as the body text.
		Date realstuffTime = stuff.getEndTime();
		String realStuffTitle = stuff.getTitle();
		String realStuffContent = stuff.getAddress();
		if (realstuffTime != null) {
			// Date.getYear counts from 1900 and getMonth from 0, as Calendar.MONTH does, so months
			// compare directly and get 1 added only for display; for example, month 0 is shown as
			// 1.
			int stuffYear = realstuffTime.getYear() + 1900;
			int stuffMonth = realstuffTime.getMonth();
			int stuffDate = realstuffTime.getDate();
			int currentYear = Calendar.getInstance().get(Calendar.YEAR);
			int currentMonth = Calendar.getInstance().get(Calendar.MONTH);
			int currentDate = Calendar.getInstance().get(Calendar.DATE);
			// The same year, month and day shows the fixed string, the same year shows month and
			// day, and any other year shows all three.
			if (stuffYear == currentYear 
					&& stuffMonth == currentMonth 
					&& stuffDate == currentDate) {
				publishTimeView.setText(ResourceHelper.getString(R.string.real_stuff_formath_date));
			} else if (stuffYear == currentYear) {
				publishTimeView.setText(ResourceHelper.getFormattedString(R.string.real_stuff_format_month_date, stuffMonth + 1, stuffDate));
			} else { 
				publishTimeView.setText(ResourceHelper.getFormattedString(R.string.real_stuff_format_year_month_date, stuffYear, stuffMonth + 1, stuffDate));
			}
		}
		
		// A null title or address is shown as empty text.
		titleView.setText(realStuffTitle != null ? realStuffTitle : ""); 
		contentView.setText(realStuffContent != null ? realStuffContent : "");
		// StuffItemClickHandler is a View.OnClickListener, so this calls View's
		// setOnClickListener, not the overload below.
		setOnClickListener(new StuffItemClickHandler(SpeakerDetailStuffItem.this, stuff));
	}

	/**
	 * Overloads View.setOnClickListener by parameter type; it only stores the listener and
	 * registers nothing with the view.
	 */
	public void setOnClickListener(OnStuffItemClickListener l) {
		clickListener = l;
	}
}
