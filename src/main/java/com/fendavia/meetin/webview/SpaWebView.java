/*
 * Frame layout that wraps a WebView and a progress bar inflated from a layout. init must run
 * before loadUrl, getSettings or any client callback, because webView, progressBar and config stay
 * null until then. init applies the WebView settings and picks the chrome and page clients from
 * the config. Those clients call updateProgress and share the static hasError flag.
 */
package com.fendavia.meetin.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import app.base.BaseEngine;
import com.fendavia.meetin.R;

public class SpaWebView extends FrameLayout {
	/**
	 * Static, so one flag is shared by every SpaWebView in the process. PageClient sets and clears
	 * it, and the chrome clients read it.
	 */
	public static boolean hasError = false;
	private ProgressBar progressBar = null;
	WebView webView = null;

	SpaWebViewConfig config = null;

	public SpaWebView(Context context) {
		super(context);
	}

	public SpaWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// BaseEngine.createInstance is called only when rendering inside the layout editor
		// preview.
		if (isInEditMode()) {
			BaseEngine.createInstance(context);
		}
	}

	public void init(SpaWebViewConfig config) {
		inflate(getContext(), R.layout.spa_webview, this);
		this.config = config;
		webView = (WebView) findViewById(R.id.spa_webview_webview);
		progressBar = (ProgressBar) findViewById(R.id.spa_webview_progress_bar);
		configureSettings();
		if (this.config.urlMode != SpaWebViewConfig.URL_MODE_NORMAL) {
			webView.setWebViewClient(new UrlOverrideClient(this));
		}
		// A bridge class selects BridgeChromeClient under the bridge name WebViewJavascriptBridge;
		// otherwise ChromeClient is used. PageClient handles page events in both cases.
		if (this.config.bridgeClass != null) {
			webView.setWebChromeClient(new BridgeChromeClient(this,
					"WebViewJavascriptBridge", this.config.bridgeClass));
			webView.setWebViewClient(new PageClient(this));
		} else {
			webView.setWebChromeClient(new ChromeClient(this));
			webView.setWebViewClient(new PageClient(this));
		}
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void configureSettings() {
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setSupportZoom(true);
		webSettings.setDisplayZoomControls(false);
		if (this.config.wideViewport) {
			webSettings.setUseWideViewPort(true);
			webSettings.setLoadWithOverviewMode(true);
		}
		webSettings.setUserAgentString(webSettings.getUserAgentString()
				+ " Meetin");
	}

	public WebSettings getSettings() {
		return webView.getSettings();
	}

	public void loadUrl(String url) {
		if (url != null && url.length() != 0) {
			Uri strUri = Uri.parse(url);
			if (strUri.getScheme() == null) {
				strUri = Uri.parse("http://" + url);
			}
			webView.loadUrl(strUri.toString());
		}

	}

	/**
	 * With showProgress on, the bar follows the progress and hides at 100. With it off, the bar is
	 * only hidden at 100 and the finished listener fires then, so the listener is never called
	 * while showProgress is on.
	 */
	public void updateProgress(WebView view, int progress) {
		if (config.showProgress) {
			if (progress == 100) {
				progressBar.setVisibility(View.GONE);
			} else {
				progressBar.setProgress(progress);
				progressBar.setVisibility(View.VISIBLE);
			}
		} else {
			if (progress == 100) {
				progressBar.setVisibility(View.GONE);
				if(finishedListener != null) {
					finishedListener.onFinished();
				}
			}
		}
	}
	
	/**
	 * Null means no one is notified.
	 */
	private FinishedListener finishedListener = null;
	public void setFinishedListener(FinishedListener finishedListener) {
		this.finishedListener = finishedListener;
	}
}
