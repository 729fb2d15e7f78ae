/*
 * A settings row built from the setting_item_view layout. It inflates a text view and a bottom
 * line into itself, copies a SettingItem's values onto them, and keeps the item as its tag. Clicks
 * go to an OnSettingItemClickListener; setting one also switches the background to a selector, and
 * without one clicks do nothing.
 */
package com.fendavia.meetin.setting;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;

import com.lorlerex.ui.SpaTextView;
import com.fendavia.meetin.R;

public class SettingItemView extends FrameLayout implements View.OnClickListener {

	protected SpaTextView contentView = null;
	private View bottomLine = null;
	private OnSettingItemClickListener clickListener = null;

	public SettingItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(null);
	}

	public SettingItemView(Context context, SettingItem itemParam) {
		super(context);
		initView(itemParam);
	}

	/**
	 * Layout params are set before binding because bindItem writes the height into
	 * getLayoutParams(); the XML constructor passes null, so nothing is bound there.
	 */
	protected void initView(SettingItem itemParam) {
		LayoutInflater.from(getContext()).inflate(R.layout.setting_item_view, this);
		this.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
				AbsListView.LayoutParams.WRAP_CONTENT));

		contentView = (SpaTextView) findViewById(R.id.setting_item_view_content);
		bottomLine = findViewById(R.id.setting_item_view_bottom_line);

		if (itemParam != null) {
			bindItem(itemParam);
		}
	}

	public void setItemParam(SettingItem itemParam) {
		bindItem(itemParam);
	}

	private void bindItem(SettingItem item) {
		if (item != null) {
			// The tag is how click handlers such as SettingNotificationView read the item's id.
			this.setTag(item);
			
			contentView.setText(item.text);
			contentView.setTextColor(item.textColor);
			this.setBackgroundColor(item.bkgColor);
			bottomLine.setVisibility(item.visibility);
			this.getLayoutParams().height = item.height;
			contentView.setGravity(item.gravity);
			// The pixel unit matches the sizes read with getDimensionPixelSize.
			contentView.setTextSize(TypedValue.COMPLEX_UNIT_PX, item.textSize);

			MarginLayoutParams params = (MarginLayoutParams) contentView.getLayoutParams();
			params.leftMargin = item.leftMargin;
			params.bottomMargin = item.bottomMargin;
			params.topMargin = item.topMargin;

			// This is registered on every bind, so the row takes clicks even before a listener is
			// set; onClick then does nothing.
			this.setOnClickListener(this);
		}
	}

	public void setOnSettingItemClickListener(OnSettingItemClickListener clickListener) {
		// A null listener leaves the earlier listener and background unchanged.
		if (clickListener != null) {
			this.setBackgroundResource(R.drawable.setting_item_selector_bkg);
			this.clickListener = clickListener;
		}
	}

	@Override
	public void onClick(View v) {
		if (clickListener != null) {
			clickListener.onItemClick(this);
		}
	}

	public SpaTextView getTextView() {
		return contentView;
	}
}
