/*
 * Full-screen activity that opens the URL passed in the "payUrl" extra inside a WebView, showing a
 * progress dialog until PayWebClient reports the page finished. onCreate must set the layout and
 * look up the WebView before loadPage runs, since loadPage uses webView directly.
 */
package com.sylaria.feimaotui.test.webview;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.sylaria.feimaotui.R;
import com.sylaria.feimaotui.baseactivity.BaseActivity;

public class WebViews extends BaseActivity {

	private String payUrl;
	private Intent intent;
	private WebView webView;
	ProgressDialog loadingDialog;

	private void loadPage() {

		intent = getIntent();
		// The caller must put the "payUrl" extra; nothing here supplies a fallback when it is
		// missing.
		payUrl = intent.getStringExtra("payUrl");
		Log.e("", payUrl);
		// The dialog stays up until PayWebClient.onPageFinished dismisses it, so it depends on the
		// client set at the end of this method.
		loadingDialog = ProgressDialog.show(this, null, "页面加载中，请稍后..");
		webView.loadUrl(payUrl);
		webView.setLongClickable(true);
		WebSettings ws = webView.getSettings();

		ws.setUseWideViewPort(false);
		ws.setLoadWithOverviewMode(false);
		/**
		 * 设置不保存密码
		 */
		ws.setSavePassword(false);
		/**
		 * 设置不保存表格数据
		 */
		ws.setSaveFormData(false);
		/**
		 * 开启js
		 */
		ws.setJavaScriptEnabled(true);

		/**
		 * 允许文件访问
		 */
		ws.setAllowFileAccess(true);
		// File URLs may not read other files or other origins, even though file access itself is
		// allowed above.
		ws.setAllowFileAccessFromFileURLs(false);
		ws.setAllowUniversalAccessFromFileURLs(false);

		/**
		 * 设置不允许缩放页面
		 */
		ws.setSupportZoom(false);
		/**
		 * 允许js调用
		 * */
		ws.setJavaScriptEnabled(true);

		/**
		 * 设置可以支持缩放
		 */
		ws.setBuiltInZoomControls(true);

		/**
		 * 优先使用缓存
		 */
		ws.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);

		/**
		 * 加载图片
		 */
		ws.setLoadsImagesAutomatically(true);

		webView.setWebViewClient(new PayWebClient(this));
	}

	/**
	 * Closes the screen and plays the tran_previous animations in place of the default transition.
	 */
	public void back(View view) {
		this.finish();
		overridePendingTransition(R.anim.tran_previous_in,
				R.anim.tran_previous_out);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		setContentView(R.layout.test_webview);
		setContentView(R.layout.webview);
		webView = (WebView) findViewById(R.id.wv_onlinePayy);
		loadPage();

	}
}
