/*
 * Handles page events for the recharge web view. It closes the progress dialog when a page
 * finishes and keeps every followed link inside the same WebView.
 */
package com.sylaria.feimaotui.activity.mine;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class ChongZhiWebViewClient extends WebViewClient {
	final MineChongZhiA activity;
	ChongZhiWebViewClient(MineChongZhiA a) { this.activity = a; }
	public void onPageFinished(WebView view, String u) {
		super.onPageFinished(view, u);
		activity.progressDialog.dismiss();
	}
	public boolean shouldOverrideUrlLoading(WebView view, String u) {
		// Loads the link in this view and returns true, so navigation is handled here instead of
		// by an outside browser.
		view.loadUrl(u);
		return true;
	}
}
