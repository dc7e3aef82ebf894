/*
 * Loads all links in the same WebView and closes the loading dialog once a page finishes. On a
 * load error it closes the dialog and finishes the activity.
 */
package com.sylaria.feimaotui.activity.mine;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Handles WebView navigation and loading for CopyOfMineJieDan.
 */
class JieDanWebViewClient extends WebViewClient {

    final CopyOfMineJieDan activity;

    JieDanWebViewClient(CopyOfMineJieDan activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        activity.loadingDialog.dismiss();
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        // The dialog is dismissed before finish so it does not outlive the activity.
        activity.loadingDialog.dismiss();
        activity.finish();
    }
}
