/*
 * Builds the contact editing page: a ProfileContactEditView prefilled from the presenter's bundle
 * with phone, email, wechat, qq and office address, and clicks on those fields go to the listener
 * set on that view.
 */
package com.fendavia.meetin.profile;

import app.base.ResourceHelper;

import com.fendavia.meetin.R;
import com.fendavia.meetin.main.window.BasePage;
import com.fendavia.meetin.main.window.PageParam;

import java.util.HashMap;

public class ProfileContactEditPage extends BasePage {

	private ProfileContactEditView editView = null;

	@SuppressWarnings("unchecked")
	public ProfileContactEditPage(HashMap<String, Object> bundle) {
		// Type 44 is the number the presenter passes to createPage before casting to this class.
		pageId.pageType = 44;

		editView = new ProfileContactEditView(getContext());
		// Without a bundle the fields start unfilled; each value present is cast to String.
		if (bundle != null) {
			editView.setValues((String) bundle.get("BUNDLE_KEY_CONTACT_PHONE"),
					(String) bundle.get("BUNDLE_KEY_EMAIL"),
					(String) bundle.get("BUNDLE_KEY_WECHAT"),
					(String) bundle.get("BUNDLE_KEY_QQ"),
					(String) bundle.get("BUNDLE_KEY_OFFICE_ADDRESS"));

		}
		pageConfig = PageParam.create(editView,
				2,
				ResourceHelper.getString(R.string.profile_edit_contact_hint),
				0, true);
	}

	public void setListener(ProfileContactEditListener Listener) {
		editView.setOnProfileContactEditViewListener(Listener);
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
