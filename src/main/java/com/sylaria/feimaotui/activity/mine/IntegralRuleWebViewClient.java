/*
 * Keeps every link inside the WebView by loading it there and reporting it as handled. Closes the
 * activity's loading dialog when a page finishes.
 */
package com.sylaria.feimaotui.activity.mine;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Handles WebView navigation for the integral rule page.
 */
class IntegralRuleWebViewClient extends WebViewClient {

    final IntegralRuleA activity;

    IntegralRuleWebViewClient(IntegralRuleA activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // Runs after every finished page, including later navigations, not only the first load.
        activity.loadingDialog.dismiss();
    }
}
