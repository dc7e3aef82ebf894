/*
 * Displays a fixed rules page from the server in a WebView, behind a loading dialog that initView
 * shows. When no network is available the dialog is closed here and a toast is shown instead.
 * Either way the WebView then gets an IntegralRuleWebViewClient built with this activity.
 */
package com.sylaria.feimaotui.activity.mine;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.Toast;

import com.sylaria.feimaotui.R;
import com.sylaria.feimaotui.baseactivity.BaseActivity;
import com.sylaria.feimaotui.util.HttpUtil;
import com.sylaria.feimaotui.util.LoadingDialog;

@SuppressLint({ "SetJavaScriptEnabled", "HandlerLeak" })
public class IntegralRuleA extends BaseActivity implements OnClickListener {
	private ImageView backView;
	private WebView webView;
	ProgressDialog loadingDialog;

	/** 初始化所有控件 */
	private void initView() {
		webView = (WebView) findViewById(R.id.wv_integralRule);
		backView = (ImageView) findViewById(R.id.iv_back);
		loadingDialog = new LoadingDialog(this, "正在拼命加载中...", R.anim.frame_anim);
		loadingDialog.show();
		backView.setOnClickListener(this);
	}

	// A fixed page path under HttpUtil.server(), with no user id or other query parameters.
	public String getRuleUrl() {
		return HttpUtil.server() + "app/web/app/jifengz.html";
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
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//去掉标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The requestWindowFeature call just above must come before setContentView, because
		// Android rejects window features requested after content is set.
		setContentView(R.layout.activity_mine_integralrule);
		initView();

		if (HttpUtil.isNetworkAvailable(this)) {
			webView.loadUrl(getRuleUrl());
		} else {
			// No page is requested while offline, so the dialog is closed here before the toast
			// appears.
			loadingDialog.dismiss();
			Toast.makeText(getApplicationContext(), "网络异常，请稍后重试！",
					Toast.LENGTH_LONG).show();
		}

		// 覆盖load事件
		webView.setWebViewClient(new IntegralRuleWebViewClient(IntegralRuleA.this));

	}

}
