/*
 * Callback that SpaWebView fires when a load reaches 100 percent and showProgress is off.
 */
package com.fendavia.meetin.webview;

public interface FinishedListener {
	void onFinished();
}
