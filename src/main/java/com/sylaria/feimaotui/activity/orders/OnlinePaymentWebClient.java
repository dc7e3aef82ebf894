/*
 * Keeps every link inside the same WebView and dismisses the activity's loadingDialog when a page
 * finishes loading.
 */
package com.sylaria.feimaotui.activity.orders;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class OnlinePaymentWebClient extends WebViewClient{

		final OnlinePaymentActivity activity;
		
		OnlinePaymentWebClient(OnlinePaymentActivity a) {
			activity = a;
		}
		
		@Override
		public boolean shouldOverrideUrlLoading (WebView view, String url){
			// 在当前WebView中打开链接
			view.loadUrl(url);
			
			// Returning true marks the URL as handled here, since loadUrl above already opened it
			// in this view.
			return true;
		}
		
		@Override
		public void onPageFinished (WebView view, String url){
			// 页面加载完成后关闭加载框
			activity.loadingDialog.dismiss();
		}
	}
