package com.sylaria.feimaotui.test.webview;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * url 加载
 * 
 */

class UrlLoadingClient extends WebViewClient {
	final WebViewA host;

	UrlLoadingClient(WebViewA host) {
		this.host = host;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}
}
