/*
 * WebView client used by WebViews: dismisses its loading dialog once a page finishes and loads
 * each clicked URL in the same WebView instead of handing it elsewhere.
 */
package com.sylaria.feimaotui.test.webview;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * payWeb 加载
 * 
 */

class PayWebClient extends WebViewClient {
	final WebViews activity;

	PayWebClient(WebViews activity) {
		this.activity = activity;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		activity.loadingDialog.dismiss();
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}
}
