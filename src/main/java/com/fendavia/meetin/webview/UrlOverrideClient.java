/*
 * Navigation client that returns true from shouldOverrideUrlLoading in strict URL mode, so the
 * WebView does not follow link navigations. In any other mode navigation proceeds.
 */
package com.fendavia.meetin.webview;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class UrlOverrideClient extends WebViewClient {
	final SpaWebView webView;

	UrlOverrideClient(SpaWebView webView) {
		super();
		this.webView = webView;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		return this.webView.config.urlMode == SpaWebViewConfig.URL_MODE_STRICT;
	}
}
