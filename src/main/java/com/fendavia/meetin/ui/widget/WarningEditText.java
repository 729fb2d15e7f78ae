/*
 * An EditText that can be locked read-only and can flash a warning through WarningTextHelper. Its
 * editable state comes from entry 2 of the warningTextView attributes, defaults to false, and
 * controls focus, enabled state and touch handling together.
 */
package com.fendavia.meetin.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.widget.EditText;

import app.base.BaseEngine;
import com.fendavia.meetin.ItemStyleables;

public class WarningEditText extends EditText {

	private WarningTextHelper warningHelper;
	
	private boolean editable = false;

	public WarningEditText(Context context) {
		this(context, null);
	}

	public WarningEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		if (isInEditMode()) {
			BaseEngine.createInstance(context);
		}
		
		initWarning(attrs);
	}

	private void initWarning(AttributeSet attrs) {
		setBackgroundDrawable(null);
		warningHelper = new WarningTextHelper(this, attrs);
		
		TypedArray array = getContext().obtainStyledAttributes(attrs, ItemStyleables.warningTextView);
		// Entry 2 holds the editable flag; the helper reads entries 0 and 1 of the same attributes
		// for the warning color and text.
		editable = array.getBoolean(2, editable);
		setEditable(this.editable);
		array.recycle();
	}
	
	/**
	 * Focusable, focusable-in-touch-mode and enabled all follow the flag, so a read-only field
	 * cannot take focus.
	 */
	public void setEditable(boolean editable) {
		this.editable = editable;
		setFocusable(editable);
		setFocusableInTouchMode(editable);
		setEnabled(editable);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// When the field is not editable, this returns false without passing the event to
		// EditText, so touches go on to the parent views.
		return this.editable && super.onTouchEvent(event);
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

	/**
	 * Replaces every existing input filter with a single length limit.
	 */
	public void setMaxLength(int length) {
		InputFilter[] filtersNumber = new InputFilter[1];
		filtersNumber[0] = new InputFilter.LengthFilter(length);
		setFilters(filtersNumber);
	}

	/**
	 * Takes pixels, unlike the inherited setTextSize(float), which uses sp.
	 */
	public void setTextSize(int sizePx) {
		setTextSize(TypedValue.COMPLEX_UNIT_PX, sizePx);
	}
	
	public void cancelAnimations() {
		warningHelper.cancelAnimations();
	}
}
