/*
 * Builds the page that hosts a ProfileBasicEditView, prefilling it from the bundle the presenter
 * sends and passing the edit listener straight on to that view.
 */
package com.fendavia.meetin.profile;

import app.base.ResourceHelper;

import com.fendavia.meetin.R;
import com.fendavia.meetin.main.window.BasePage;
import com.fendavia.meetin.main.window.PageParam;

import java.util.Calendar;
import java.util.HashMap;

public class ProfileBasicEditPage extends BasePage {
	
	private ProfileBasicEditView editView = null;
	
	public ProfileBasicEditPage(HashMap<String,Object> bundle) {
	
		// Type 50 is the number the presenter gives NotificationNavigator.createPage before
		// casting the result to this class.
		pageId.pageType = 50;
		editView = new ProfileBasicEditView(getContext());
		// A null bundle leaves the view unfilled; a missing key passes null, and a value of
		// another type throws ClassCastException, so the birthday must be a Calendar.
		if (bundle != null) {
			editView.setValues((String) bundle.get("BUNDLE_KEY_NEME"),
					(String) bundle.get("BUNDLE_KEY_GENDER"),
					(Calendar) bundle.get("BUNDLE_KEY_BIRTHDAY"),
					(String) bundle.get("BUNDLE_KEY_HOWMTOWN"));
		}

		pageConfig = PageParam.create(editView,
				2,
				ResourceHelper.getString(R.string.profile_edit_basic_hint), 0,
				true);
	}

	public void setListener(ProfileBasicEditListener listener) {
		editView.setOnProfileBasicEditViewListener(listener);
	}

	@Override
	public void onHide() {
		super.onHide();
	}

	@Override
	public void initView() {
		setGestureMode((byte) 2);
	}
}
