/*
 * Scrollable base for settings screens: a vertical LinearLayout filling the view holds the rows on
 * the dark settings background. addItem appends a row and passes its listener on; subclass
 * constructors add rows through addItem after this constructor has built the container.
 */
package com.fendavia.meetin.setting;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.fendavia.meetin.R;

public class SettingView extends ScrollView {

	protected LinearLayout container;

	public SettingView(Context context) {
		this(context, null);
	}

	public SettingView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SettingView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initContainer();
	}

	private void initContainer() {
		this.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT));

		this.setBackgroundColor(getResources().getColor(R.color.setting_item_view_dark_bkg));
		container = new LinearLayout(getContext());
		container.setOrientation(LinearLayout.VERTICAL);
		addView(container, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
	}

	public void addItem(SettingItemView view, OnSettingItemClickListener listener) {
		container.addView(view);
		// Once any row has a listener, the container's dark color is replaced by a selector
		// drawable.
		if (listener != null) {
			container.setBackgroundColor(0);
			container.setBackgroundResource(R.drawable.chat_group_item_selector_bkg);
		}
		// A null listener is allowed; the row then keeps no listener and ignores clicks.
		view.setOnSettingItemClickListener(listener);
	}
}
