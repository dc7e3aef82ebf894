/*
 * Shows the common-questions page, a fixed server HTML page, in a WebView. onCreate loads it only
 * when HttpUtil reports a network; otherwise it dismisses the loading dialog and shows a toast. A
 * WebViewClient dismisses the dialog once a page finishes loading.
 */
package com.sylaria.feimaotui.activity.mine;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.Toast;

import com.sylaria.feimaotui.R;
import com.sylaria.feimaotui.baseactivity.BaseActivity;
import com.sylaria.feimaotui.util.HttpUtil;
import com.sylaria.feimaotui.util.LoadingDialog;

/**
 * 常见问题界面
 */
public class MineProblemA extends BaseActivity implements View.OnClickListener {
	private ImageView backButton;
	private WebView webView;
	ProgressDialog loadingDialog;

	/**
	 * 初始化界面
	 */
	private void initViews() {
		loadingDialog = new LoadingDialog(this,"正在拼命加载中...",R.anim.frame_anim);
		// Shown during setup, and dismissed either offline in onCreate or in onPageFinished.
		loadingDialog.show();
		backButton = (ImageView) findViewById(R.id.iv_back);
		webView = (WebView) findViewById(R.id.wv_problem);
		backButton.setOnClickListener(this);

	}
	
	/**
	 * 常见问题页面的Url地址
	 */
	public String problemUrl() {
		// The URL is the server base from HttpUtil.server() plus a fixed page path, with no
		// per-user parameters.
		return HttpUtil.server() + "app/web/pages/cjwenti.html";
	}

	/**
	 * 事件处理方法
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mine_problem);
		initViews();
		// Without a network, the page is never requested, so the dialog has to be dismissed here
		// rather than in onPageFinished.
		if (HttpUtil.isNetworkAvailable(MineProblemA.this)) {// 判断网络是否正常
			webView.loadUrl(problemUrl());
		} else {
			loadingDialog.dismiss();
			Toast.makeText(getApplicationContext(),"网络异常，请稍后重试！", Toast.LENGTH_LONG).show();
		}
		
		// This client replaces the WebView's default one; its only job is to close the loading
		// dialog when a page finishes.
		webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
            	loadingDialog.dismiss();
            }
        });
	}

}
