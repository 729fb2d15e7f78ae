/*
 * Page-load client that keeps app links and bundled asset pages inside the WebView and passes
 * every other URL to an external opener. On any resource, network or HTTP error it sets the shared
 * SpaWebView.hasError flag, which the chrome clients read when a title arrives to decide
 * visibility.
 */
package com.fendavia.meetin.webview;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.fendavia.meetin.utils.FormatUtils;

import app.util2.IntentUtils;

class PageClient extends WebViewClient {
	final SpaWebView webView;

	PageClient(SpaWebView webView) {
		super();
		this.webView = webView;
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		// The app's own pages (license, FAQ) are local assets and stay in the app as well.
		if (url != null && !url.isEmpty() && !FormatUtils.isMeetinLink(url) && !url.startsWith("file:///android_asset/")) {
			// The hosting context is cast to Activity, so a SpaWebView created with any other kind
			// of context throws ClassCastException on an outside URL.
			this.webView.webView.setEnabled(false);
			IntentUtils.openUrl((Activity) this.webView.getContext(), url);
		} else {
			// For an in-app page the flag is reset and the view hidden. The chrome client's
			// onReceivedTitle shows the view again unless an error has been recorded and
			// keepOnError is false.
			SpaWebView.hasError = false;
			this.webView.webView.setVisibility(View.GONE);
		}
	}
	
	@Override
	public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
		// Any load error, including one for a single subresource, marks the whole view as failed.
		SpaWebView.hasError = true;
		super.onReceivedError(view, request, error);
	}

	@Override
	public void onReceivedError(WebView view, int errorCode,
			String description, String failingUrl) {
		// This older overload sets the same flag, so errors are caught under both callback
		// signatures.
		SpaWebView.hasError = true;
		super.onReceivedError(view, errorCode, description, failingUrl);
	}

	@Override
	public void onReceivedHttpError(WebView view, WebResourceRequest request,
			WebResourceResponse errorResponse) {
		SpaWebView.hasError = true;
		super.onReceivedHttpError(view, request, errorResponse);
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
	}
}
