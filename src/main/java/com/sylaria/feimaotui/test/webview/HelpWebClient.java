/*
 * WebView client for the shuoming help page: closes the activity's loading dialog when a page
 * finishes and keeps every link inside the same WebView.
 */
package com.sylaria.feimaotui.test.webview;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class HelpWebClient extends WebViewClient {
	final shuoming activity;

	HelpWebClient(shuoming activity) {
		this.activity = activity;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		activity.loadingDialog.dismiss();
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);// 重定向
		return true;
	}
}
