/*
 * A settings row with a switch at its right edge. The switch ignores touches itself, and a click
 * anywhere on the row toggles it and then hands the click to the row's listener.
 */
package com.fendavia.meetin.setting;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.fendavia.meetin.R;
import com.fendavia.meetin.ui.widget.SwitchButton;

public class SettingItemSwitchView extends SettingItemView {

	private SwitchButton switchButton;

	public SettingItemSwitchView(Context context, SettingItem item, boolean isChecked) {
		super(context, item);
		initSwitch();
		switchButton.setChecked(isChecked);
	}

	public SettingItemSwitchView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initSwitch();
	}

	private void initSwitch() {
		switchButton = new SwitchButton(getContext());
		FrameLayout.LayoutParams params = (LayoutParams) switchButton.getLayoutParams();
		params.leftMargin = params.rightMargin = getResources().getDimensionPixelSize(
				R.dimen.setting_item_view_line_left_margin);
		params.gravity = Gravity.RIGHT|Gravity.CENTER_VERTICAL;
		// Not clickable, so touches reach the row, whose onClick does the toggling; this keeps
		// every change going through the row's listener.
		switchButton.setClickable(false);
		addView(switchButton, params);
	}

	public SwitchButton getSwitchButton() {
		return switchButton;
	}
	
	@Override
	public void onClick(View view) {
		// Toggling before super.onClick means the listener reads the state after the click.
		switchButton.toggle();
		super.onClick(view);
	}
	
	public boolean isChecked() {
		return switchButton.isChecked();
	}

	public void setChecked(boolean checked) {
		switchButton.setChecked(checked);
	}
}
