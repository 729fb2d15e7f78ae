/*
 * Takes the path chosen in the avatar dialog, drops the presenter's reference to that dialog, and
 * opens page 8 with the path under BUNDLE_KEY_PATH.
 */
package com.fendavia.meetin.profile;

import com.fendavia.meetin.main.window.NotificationNavigator;
import com.fendavia.meetin.ui.widget.OnValueSelectedListener;

class PickedPathListener implements OnValueSelectedListener {
	final AvatarPickerListener parent;

	PickedPathListener(AvatarPickerListener pp) {
		parent = pp;
	}

	@Override
	public void onValueSelected(String value) {
		parent.parent.titleBar = null;
		NotificationNavigator.createPage(8,
				"BUNDLE_KEY_PATH", value);
	}
}
