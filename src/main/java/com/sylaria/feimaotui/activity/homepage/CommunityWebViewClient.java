/*
 * Keeps CommunityA's WebView navigation inside the app and closes the loading dialog when a page
 * finishes loading.
 */
package com.sylaria.feimaotui.activity.homepage;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class CommunityWebViewClient extends WebViewClient
{
    final CommunityA page;

    CommunityWebViewClient(CommunityA page)
    {
        this.page = page;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url)
    {
        // Loading the URL in the same view and returning true keeps links from leaving the
        // WebView.
        view.loadUrl(url);
        return true;
    }

    @Override
    public void onPageFinished(WebView view, String url)
    {
        // This runs for every finished page, so dismiss can be called again after the first load.
        page.loadingDialog.dismiss();
    }
}
