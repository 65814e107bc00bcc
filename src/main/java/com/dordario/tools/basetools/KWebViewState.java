/*
 * setBrower changes the view's own WebSettings, so it should run before loadUrl for the first page
 * to use them.
 */
package com.dordario.tools.basetools;

import android.annotation.SuppressLint;
import android.webkit.WebSettings;
import android.webkit.WebView;

/** Sets a web view up for ordinary pages and loads them. */
public class KWebViewState {

	@SuppressLint("SetJavaScriptEnabled")
	public void setBrower(WebView webView) {
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setDomStorageEnabled(true);
		settings.setUseWideViewPort(true);
		settings.setLoadWithOverviewMode(true);
		settings.setSupportZoom(true);
		settings.setBuiltInZoomControls(true);
		// Pinch zoom stays on while the on-screen zoom buttons are hidden.
		settings.setDisplayZoomControls(false);
	}

	public void loadUrl(String url, WebView webView) {
		webView.loadUrl(url);
	}
}
