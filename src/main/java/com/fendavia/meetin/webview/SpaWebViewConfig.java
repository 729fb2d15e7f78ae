/*
 * Options read by SpaWebView.init and its clients. The defaults give normal URL handling, a
 * visible progress bar, no bridge and a view hidden on error.
 */
package com.fendavia.meetin.webview;

public class SpaWebViewConfig {
	public static final byte URL_MODE_NORMAL = 0;

	public static final byte URL_MODE_STRICT = 2;

	/**
	 * Any value other than URL_MODE_NORMAL installs UrlOverrideClient.
	 */
	public byte urlMode = URL_MODE_NORMAL;

	public boolean showProgress = true;

	public boolean keepOnError = false;

	public Class bridgeClass = null;
	
	public boolean wideViewport = false;
	
}
