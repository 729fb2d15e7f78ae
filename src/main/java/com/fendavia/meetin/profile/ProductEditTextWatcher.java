/*
 * TextWatcher for the product edit view; only afterTextChanged does work, reporting the view's
 * current name and URL to the view's listener when one is set, so each keystroke in either field
 * produces one callback.
 */
package com.fendavia.meetin.profile;

import android.text.Editable;
import android.text.TextWatcher;

class ProductEditTextWatcher implements TextWatcher {
	final ProfileProductEditView view;

	ProductEditTextWatcher(ProfileProductEditView view) {
		super();
		this.view = view;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void afterTextChanged(Editable s) {
		if (view.listener != null) {
			view.listener.onProductEdited(view.getName(), view.getUrl());
		}
	}
}
