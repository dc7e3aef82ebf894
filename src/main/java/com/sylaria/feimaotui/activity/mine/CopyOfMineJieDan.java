/*
 * Shows a server-hosted help page in a WebView for the signed-in user, with a back icon that
 * closes the screen. onCreate sets the layout, and initView shows the loading dialog and binds the
 * views. The page is then requested only when a network is available, and the WebView gets a
 * JieDanWebViewClient built with this activity.
 */
package com.sylaria.feimaotui.activity.mine;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.Toast;

import com.sylaria.feimaotui.R;
import com.sylaria.feimaotui.baseactivity.BaseActivity;
import com.sylaria.feimaotui.util.HttpUtil;
import com.sylaria.feimaotui.util.LoadingDialog;
import com.sylaria.feimaotui.util.UserPrefs;

public class CopyOfMineJieDan extends BaseActivity implements OnClickListener{
	
	private ImageView backView;
	private WebView webView;
	ProgressDialog loadingDialog;
	
	/** 初始化所有控件 */
	private void initView() {
		loadingDialog = new LoadingDialog(this, "正在拼命加载中...", R.anim.frame_anim);
		loadingDialog.show();
		backView = (ImageView) findViewById(R.id.iv_back);
		webView = (WebView) findViewById(R.id.wv_fadan);
		backView.setOnClickListener(this);
	}

	/**
	 * Joins the server base, the action path and the stored user id as the userid query value; the
	 * id is appended as it is, with no URL encoding.
	 */
	public String getHelpUrl() {
		return HttpUtil.server() + "app/helpFaDan.action?userid="
				+ UserPrefs.getUserId(this);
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
		setContentView(R.layout.activity_mine_jiedan_web);
		initView();
		// When offline, no page is requested and only a long toast is shown.
		if (HttpUtil.isNetworkAvailable(this)) {
			webView.loadUrl(getHelpUrl());
		} else {
			Toast.makeText(getApplicationContext(), "网络异常，请稍后重试！",
					Toast.LENGTH_LONG).show();
		}
		// 覆盖load事件
		webView.setWebViewClient(new JieDanWebViewClient(CopyOfMineJieDan.this));
	}
	
}
