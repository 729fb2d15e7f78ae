/*
 * A TextView that forwards warning calls to WarningTextHelper, which reads the warning color and
 * text from the view's attributes. Unlike WarningEditText, it also exposes hideWarning, which
 * shows the warning as the text itself and fades its color.
 */
package com.fendavia.meetin.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import app.base.BaseEngine;

public class WarningTextView extends TextView {
	
	private WarningTextHelper warningHelper;

	public WarningTextView(Context context) {
		this(context, null);
	}
	
	public WarningTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		if (isInEditMode()) {
			BaseEngine.createInstance(context);
		}
		warningHelper = new WarningTextHelper(this, attrs);
	}

	public void setWarningText(String warningText) {
		warningHelper.setWarningText(warningText);
	}
	
	public void setWarningTextColor(int color) {
		warningHelper.setWarningTextColor(color);
	}
	
	public void showWarning() {
		warningHelper.showWarning();
	}
	
	public void hideWarning() {
		warningHelper.hideWarning();
	}

	/**
	 * Takes pixels rather than the sp unit of the inherited float overload.
	 */
	public void setTextSize(int sizePx) {
		setTextSize(TypedValue.COMPLEX_UNIT_PX, sizePx);
	}
	
	public void cancelAnimations() {
		warningHelper.cancelAnimations();
	}
}
