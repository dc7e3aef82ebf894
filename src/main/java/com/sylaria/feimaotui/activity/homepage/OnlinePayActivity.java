/*
 * Loads a payment page in a WebView and returns the user to the main screen when they leave.
 * onCreate binds the WebView and calls loadPayPage, which reads payUrl from the Intent, shows a
 * progress dialog, starts the load, enables JavaScript and sets OnlinePayWebViewClient, built with
 * this activity. Both back(View) and the back key show an order-submitted toast and start
 * MainActivityA with FLAG_ACTIVITY_CLEAR_TOP.
 */
package com.sylaria.feimaotui.activity.homepage;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.sylaria.feimaotui.R;
import com.sylaria.feimaotui.baseactivity.BaseActivity;
import com.sylaria.feimaotui.main.MainActivityA;

public class OnlinePayActivity extends BaseActivity {
	private WebView webView;
	private String payUrl;
	private Intent intent;
	ProgressDialog loadingDialog;

	private void loadPayPage() {
		intent = getIntent();
		payUrl = intent.getStringExtra("payUrl");
		Log.e("", payUrl);
		// Kept in the package-visible loadingDialog, where code holding this activity can reach
		// it.
		loadingDialog = ProgressDialog.show(OnlinePayActivity.this, null,
				"页面加载中，请稍后..");
		webView.loadUrl(payUrl);
		WebSettings webSettings = webView.getSettings();
		// JavaScript and the client are set after loadUrl has already been called.
		webSettings.setJavaScriptEnabled(true);
		WebViewClient client = new OnlinePayWebViewClient(this);
		webView.setWebViewClient(client);
	}

	public void back(View v) {
		Toast.makeText(OnlinePayActivity.this, "订单已提交！请点击我的订单查看发布状态！",
				Toast.LENGTH_SHORT).show();
		Intent intent = new Intent(OnlinePayActivity.this, MainActivityA.class);
		// CLEAR_TOP finishes the activities above an existing MainActivityA in the task, this
		// screen among them.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		overridePendingTransition(R.anim.tran_previous_in,
				R.anim.tran_previous_out);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.online_payment);
		webView = (WebView) findViewById(R.id.wv_onlinePay);
		loadPayPage();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first down event of a press acts, so repeats from a held key do nothing; false
		// is returned in every case and super is never called.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
			Toast.makeText(OnlinePayActivity.this, "订单已提交！请点击我的订单查看发布状态！",
					Toast.LENGTH_SHORT).show();
			Intent intent = new Intent(OnlinePayActivity.this,
					MainActivityA.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			overridePendingTransition(R.anim.tran_previous_in,
					R.anim.tran_previous_out);
		}
		return false;
	}
}
