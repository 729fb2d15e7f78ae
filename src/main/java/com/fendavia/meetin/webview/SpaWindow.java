/*
 * Page that shows one URL in a SpaWebView with the default config. The title and URL come from the
 * bundle, and the URL is loaded again on every onShow.
 */
package com.fendavia.meetin.webview;

import com.fendavia.meetin.main.window.BasePage;
import com.fendavia.meetin.main.window.PageParam;

import java.util.HashMap;

public class SpaWindow extends BasePage {
	private SpaWebView webView = null;
	private String url = null;

	public SpaWindow(HashMap<String, Object> bundle) {
		// A null bundle leaves both title and URL null. loadUrl then ignores the null URL, so the
		// page stays blank.
		String title = bundle == null ? null : (String) bundle.get("BUNDLE_KEY_TITLE");
		url = bundle == null ? null : (String) bundle.get("BUNDLE_KEY_URL");
		pageId.pageType = 38;
		webView = new SpaWebView(getContext());
		webView.init(new SpaWebViewConfig());

		pageConfig = PageParam
				.create(webView, 2, title, 0, true);
	}

	@Override
	public void onShow() {
		webView.loadUrl(url);
		super.onShow();
	}

	@Override
	public void initView() {
		setGestureMode((byte) 1);
	}
}
