/*
 * Takes the path picked in the avatar chooser dialog, clears the presenter's reference to that
 * dialog, and opens page 8 with the path under BUNDLE_KEY_PATH.
 */
package com.fendavia.meetin.register;

import com.fendavia.meetin.main.window.NotificationNavigator;
import com.fendavia.meetin.ui.widget.OnValueSelectedListener;

class AvatarPickListener implements OnValueSelectedListener {

	final CardRegisterPresenter presenter;
	
	AvatarPickListener(CardRegisterPresenter presenter) {
		super();
		this.presenter = presenter;
	}

	@Override
	public void onValueSelected(String value) {
		presenter.avatarChooserDialog = null;
		NotificationNavigator.createPage(8, "BUNDLE_KEY_PATH", value);
	}
}
