/*
 * Link handler for work info text: each tap reports click 20023 and opens the stored url. It casts
 * the list view's context to Activity, so that list must sit in an Activity.
 */
package com.fendavia.meetin.profile;

import android.app.Activity;
import android.view.View;

import app.stats.StatsReporter;
import app.util2.IntentUtils;
import app.util2.OnTextClickListener;

/**
 * 点击后上报统计并打开链接
 * 
 */

class ProfileWorkInfoClickListener implements OnTextClickListener {

	final ProfileWorkListController host;
	final String url;

	ProfileWorkInfoClickListener(ProfileWorkListController host, String url) {
		this.host = host;
		this.url = url;
	}

	@Override
	public void onTextClick(View widget) {
		StatsReporter.reportClick(20023);
		IntentUtils.openUrl((Activity) host.listView.getContext(), this.url);
	}
}
