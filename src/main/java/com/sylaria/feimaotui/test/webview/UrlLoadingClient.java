/*
 * WebView client that keeps every link inside the WebView by loading the URL itself and returning
 * true.
 */
package com.sylaria.feimaotui.test.webview;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * url 加载
 * 
 */

class UrlLoadingClient extends WebViewClient {
	final WebViews host;

	UrlLoadingClient(WebViews host) {
		this.host = host;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}
}
