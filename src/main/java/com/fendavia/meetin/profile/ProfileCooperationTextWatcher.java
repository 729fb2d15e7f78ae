/*
 * Keeps the cooperation view's counters current: after every text change it calls updateCounts,
 * while the before and during callbacks do nothing.
 */
package com.fendavia.meetin.profile;

import android.text.Editable;
import android.text.TextWatcher;

class ProfileCooperationTextWatcher implements TextWatcher{
	
	final ProfileCooperationEditView view;
	
	ProfileCooperationTextWatcher(ProfileCooperationEditView view) {
		this.view = view;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		
	}

	@Override
	public void afterTextChanged(Editable s) {
		view.updateCounts();
	}
	
}
