/*
 * Help screen that loads app/web/app/anquantixing.html from HttpUtil.server() in a WebView while a
 * frame-animation LoadingDialog is shown. With no network it closes the dialog and shows a toast
 * instead of loading; otherwise HelpWebClient closes the dialog when the page finishes. The back
 * key steps back through the WebView history before leaving the screen.
 */
package com.sylaria.feimaotui.test.webview;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.Toast;

import com.sylaria.feimaotui.R;
import com.sylaria.feimaotui.baseactivity.BaseActivity;
import com.sylaria.feimaotui.util.HttpUtil;
import com.sylaria.feimaotui.util.LoadingDialog;

public class shuoming extends BaseActivity implements View.OnClickListener {
	private WebView webView;
	private ImageView backButton;
	ProgressDialog loadingDialog;

	private void initViews() {
		// Held as a package-visible ProgressDialog so HelpWebClient can dismiss it.
		loadingDialog = new LoadingDialog(this, "正在拼命加载中...",
				R.anim.frame_anim);
		loadingDialog.show();
		backButton = (ImageView) findViewById(R.id.iv_back);
		webView = (WebView) findViewById(R.id.wv_problem);
		backButton.setOnClickListener(this);
	}

	public String getHelpUrl() {
		String helpUrl = HttpUtil.server() + "app/web/app/anquantixing.html";
		return helpUrl;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.iv_back:
			finish();
			break;
		default:
			break;
		}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		// Back is consumed only while the WebView has history; otherwise the default handling
		// closes the activity.
		if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
			webView.goBack();
			return true;
			
		}
		return super.onKeyDown(keyCode, event);

	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mine_usehelp);

		initViews();
		if (HttpUtil.isNetworkAvailable(this)) {
			webView.loadUrl(getHelpUrl());
		} else {
			loadingDialog.dismiss();
			Toast.makeText(getApplicationContext(), "网络异常，请稍后重试！",
					Toast.LENGTH_LONG).show();
		}

		webView.setWebViewClient(new HelpWebClient(this));

	}

	

}
