/*
 * Opens a speaker detail page of type 54 from the UserProfile stored under
 * BUNDLE_KEY_USER_PROFILE, titled with the display name of the profile's region. A tap on a stuff
 * item opens page type 55 with that RealStuff under BUNDLE_KEY_REALSTUFF.
 */
package com.fendavia.meetin.speaker;

import android.view.ViewGroup;

import com.fendavia.meetin.db.generated.RealStuff;
import com.fendavia.meetin.db.generated.UserProfile;
import com.fendavia.meetin.main.window.BasePage;
import com.fendavia.meetin.main.window.NotificationNavigator;
import com.fendavia.meetin.main.window.PageException;
import com.fendavia.meetin.main.window.PageParam;

import java.util.HashMap;

/**
 * 嘉宾详情
 *
 */
public class SpeakerDetailWindow extends BasePage implements OnStuffItemClickListener{

	private UserProfile profile;
	public SpeakerDetailWindow(HashMap<String, Object> args) throws PageException {
		
		pageId.pageType = 54;
		if (args != null) {
			profile = (UserProfile) args.get("BUNDLE_KEY_USER_PROFILE");
		}
		// Without a profile no view can be built, so construction fails with PageException.
		if ((profile == null)) {
			throw new PageException("lack of UserProfile");
		}

		initView2();
	}

	protected ViewGroup initView2() {
		// 详情
		SpeakerDetailView view = new SpeakerDetailView(getContext());
		view.loadSpeaker(profile);
		pageConfig = PageParam.create(view, 2, profile.getRegion().getDisplayName(), 0,
				true);
		// A listener set after loadSpeaker still reaches every row, because the adapter hands it
		// to each row in getView.
		view.setOnStuffItemClickListener(SpeakerDetailWindow.this);
		return view;
	}

	@Override
	public void initView() {
		setGestureMode((byte) 2);
	}


	/**
	 * 干货点击事件
	 */
	@Override
	public void onStuffClick(RealStuff stuff) {
		
		 NotificationNavigator.createPage(55,
				 "BUNDLE_KEY_REALSTUFF",stuff);

	}
}
