/*
 * Shows the user's messages as a server web page in a WebView. onCreate builds the URL from
 * HttpUtil.server() and the stored user id, and loads it only when the network is available.
 * Otherwise it dismisses the loading dialog and shows a toast. A WebViewClient dismisses the
 * dialog each time a page finishes loading.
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
import com.sylaria.feimaotui.util.UserPrefs;

/**
 * 我的信息界面
 */
public class MineMessageA extends BaseActivity implements View.OnClickListener {
	private ImageView backButton;
	private WebView webView;
	ProgressDialog loadingDialog;

	/**
	 * 初始化界面
	 */
	private void initViews() {
		loadingDialog = new LoadingDialog(this,"正在拼命加载中...",R.anim.frame_anim);
		// The dialog stays up until a page finishes or the offline branch in onCreate dismisses
		// it.
		loadingDialog.show();
		backButton = (ImageView) findViewById(R.id.iv_back);
		webView = (WebView) findViewById(R.id.wv_message);
		backButton.setOnClickListener(this);

	}
	
	/**
	 * 组拼我的消息的Url地址
	 */
	public String messageUrl() {
		// The user id goes into the query string as is; a stored id of 123 gives a URL ending in
		// app/myMessage.action?userid=123.
		String userId = UserPrefs.getUserId(MineMessageA.this);
		return HttpUtil.server() + "app/myMessage.action?userid=" + userId;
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
		setContentView(R.layout.activity_mine_message);
		initViews();
		// Offline, nothing is loaded, so onPageFinished will not dismiss the dialog and it is
		// dismissed here instead.
		if (HttpUtil.isNetworkAvailable(MineMessageA.this)) {// 判断网络是否正常
			webView.loadUrl(messageUrl());
		} else {
			loadingDialog.dismiss();
			Toast.makeText(getApplicationContext(),"网络异常，请稍后重试！", Toast.LENGTH_LONG).show();
		}
		// The client is attached after loadUrl is called; its onPageFinished is what closes the
		// loading dialog after a successful load.
		webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
            	loadingDialog.dismiss();
            }
        });
	}

}
