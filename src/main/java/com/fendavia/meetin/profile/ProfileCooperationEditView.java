/*
 * Edits a profile's cooperation text as two fields, requirements and supply. Each field has a
 * 300-character filter and a label showing how many characters remain. setValues records the
 * starting texts, and hasChanged later compares the trimmed current text against them. A tap
 * outside both fields hides the keyboard and clears focus.
 */
package com.fendavia.meetin.profile;

import android.content.Context;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;

import app.util2.ViewUtils;
import com.fendavia.meetin.R;
import com.fendavia.meetin.ui.widget.WarningTextView;
import com.fendavia.meetin.utils.FormatUtils;

public class ProfileCooperationEditView extends ScrollView {
	
	/**
	 * Package-private rather than private, so code in this package can reach these labels.
	 */
	WarningTextView requiresCountView;
	private EditText requiresEdit;
	WarningTextView supplyCountView;
	private EditText supplyEdit;

	public ProfileCooperationEditView(Context context) {
		this(context, null);
	}
	
	public ProfileCooperationEditView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	protected void initViews() {
		inflate(getContext(), R.layout.profile_edit_cooperation_layout, this);
		setBackgroundResource(R.color.window_background);
		requiresCountView = (WarningTextView) findViewById(R.id.profile_edit_cooperation_requires_rest_count);
		requiresEdit = (EditText) findViewById(R.id.profile_edit_cooperation_requires_edit);
		// Each field gets its own watcher instance, built with this view.
		requiresEdit.addTextChangedListener(new ProfileCooperationTextWatcher(this));
		supplyCountView = (WarningTextView) findViewById(R.id.profile_edit_cooperation_supply_rest_count);
		supplyEdit = (EditText) findViewById(R.id.profile_edit_cooperation_supply_edit);
		supplyEdit.addTextChangedListener(new ProfileCooperationTextWatcher(this));
		// setFilters replaces the whole filter array. The limit of 300 here must match the 300
		// used in updateCounts.
		requiresEdit.setFilters(new InputFilter[] { new ProfileRequiresLengthFilter(this, 300) });
		supplyEdit.setFilters(new InputFilter[] { new ProfileSupplyLengthFilter(this, 300) });
		// Fills the labels at once, which shows 300 for fields that start out empty.
		updateCounts();
	}

	private String originalRequires = null;
	private String originalSupply = null;
	/**
	 * The originals are stored before setText, and setText triggers the text watchers. A null
	 * value shows as an empty field.
	 */
	public void setValues(String oldRequires, String oldSupply) {
		originalRequires = oldRequires;
		originalSupply = oldSupply;
		requiresEdit.setText(oldRequires);
		supplyEdit.setText(oldSupply);
		// Moves the cursor to the end of the restored text.
		requiresEdit.setSelection(requiresEdit.getText().length());
		supplyEdit.setSelection(supplyEdit.getText().length());
	}

	protected void updateCounts() {
		// Counts the trimmed text: "  ab " has length 2, so the label shows 298.
		int restCount = 300 - getSupply().length();
		supplyCountView.setText(String.valueOf(restCount));
		
		restCount = 300 - getRequires().length();
		requiresCountView.setText(String.valueOf(restCount));
	}

	public void focusSupplyEdit() {
		ViewUtils.showKeyboard(supplyEdit);
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// Runs only when the press lands outside both fields. The event is still dispatched
		// normally afterwards.
		if (ViewUtils.isActionDownOutside(event, supplyEdit)
				&& ViewUtils.isActionDownOutside(event, requiresEdit)) {
			ViewUtils.hideKeyboard(this);
			View focused = findFocus();
			if (focused != null) {
				focused.clearFocus();
			}
		}
		return super.dispatchTouchEvent(event);
	}
	
	public String getRequires() {
		return requiresEdit.getText().toString().trim();
	}
	
	public String getSupply() {
		return supplyEdit.getText().toString().trim();
	}
	
	// 自身是否已经改了编辑的内容
	public boolean hasChanged() {
		// Compares the trimmed text with the values saved by setValues, which stay null until
		// setValues is called.
		return !FormatUtils.isSameText(originalSupply, getSupply())
				|| !FormatUtils.isSameText(originalRequires, getRequires());
	}
	
}
