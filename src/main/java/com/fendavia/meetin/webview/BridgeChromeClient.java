/*
 * Forwards chrome events from a WebView that has a JavaScript bridge to the owning SpaWebView.
 * Progress goes to SpaWebView.updateProgress. Each received title can set the shared static error
 * flag and then decides whether the inner WebView is shown or hidden.
 */
package com.fendavia.meetin.webview;

import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import bridge.JsBridgeChromeClient;

class BridgeChromeClient extends JsBridgeChromeClient {
	final SpaWebView webView;

	BridgeChromeClient(SpaWebView webView, String private_name,
			Class bridge_class) {
		super(private_name, bridge_class);
		this.webView = webView;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		super.onProgressChanged(view, newProgress);
		this.webView.updateProgress(view, newProgress);
	}

	@Override
	public void onReceivedTitle(WebView view, String title) {
		// A title containing the marker text latches hasError to true. The check is skipped once
		// the flag is set, so a later title cannot clear it here; only PageClient resets it.
		if (title != null && !TextUtils.isEmpty(title) && !SpaWebView.hasError) {
			SpaWebView.hasError = title.contains("出错啦");
		}
		if (SpaWebView.hasError && !this.webView.config.keepOnError) {
			this.webView.webView.setVisibility(View.GONE);
		} else {
			this.webView.webView.setVisibility(View.VISIBLE);
		}
		super.onReceivedTitle(view, title);
	}
}
