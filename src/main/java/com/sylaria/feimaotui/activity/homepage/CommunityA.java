/*
 * Shows the community web page for the stored user. onCreate shows a loading dialog, builds the
 * page URL from the server base and the saved user id, and loads it only when the network is
 * reachable; otherwise it dismisses the dialog and shows a long toast. The WebView is then
 * configured and given CommunityWebViewClient, which receives this activity. The hardware back key
 * steps back through the WebView's history before the screen itself is left.
 */
package com.sylaria.feimaotui.activity.homepage;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.Toast;

import com.sylaria.feimaotui.R;
import com.sylaria.feimaotui.baseactivity.BaseActivity;
import com.sylaria.feimaotui.util.HttpUtil;
import com.sylaria.feimaotui.util.LoadingDialog;
import com.sylaria.feimaotui.util.UserPrefs;

public class CommunityA extends BaseActivity implements View.OnClickListener {
	private WebView webView;
	private ImageView backView;
	ProgressDialog loadingDialog;

	private void initViews() {
		loadingDialog = new LoadingDialog(this, "正在拼命加载中...",
				R.anim.frame_anim);
		// Shown at once, before the network check in onCreate, which dismisses it only on the
		// offline path.
		loadingDialog.show();
		backView = (ImageView) findViewById(R.id.iv_back);
		webView = (WebView) findViewById(R.id.wv_community);
		backView.setOnClickListener(this);
	}

	public String getCommunityUrl() {
		String userId = UserPrefs.getUserId(this);
		// The user id is appended as it stands; for example, id 42 gives the server base followed
		// by chengszj/shequ.action?userid=42.
		String communityUrl = HttpUtil.server() + "chengszj/shequ.action?userid=" + userId;
		return communityUrl;
	}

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
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
						| WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		setContentView(R.layout.activity_homepage_community);
		initViews();
		if (HttpUtil.isNetworkAvailable(this)) {
			webView.loadUrl(getCommunityUrl());
		} else {
			loadingDialog.dismiss();
			Toast.makeText(getApplicationContext(),
					"网络异常，请稍后重试！", Toast.LENGTH_LONG)
					.show();
		}
		// These settings and the client are applied after loadUrl has already been called, and
		// also on the offline path where nothing was loaded.
		WebSettings webSettings = webView.getSettings();
		webSettings.setLoadWithOverviewMode(true); // 设置webview自适应屏幕尺寸
		webSettings.setSavePassword(false); // 设置不保存密码
		webSettings.setSaveFormData(false); // 设置不保存表单数据
		webSettings.setJavaScriptEnabled(true); // 设置可以支持执行javascript脚本
		webSettings.setAllowFileAccess(true); // 设置可以访问文件
		webSettings.setSupportZoom(false);
		webView.setWebViewClient(new CommunityWebViewClient(this));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true consumes the key so the screen stays open; once the history is empty the
		// default handling takes over.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
			webView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
