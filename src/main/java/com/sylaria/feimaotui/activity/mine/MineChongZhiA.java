/*
 * Runs a recharge screen: it shows the stored user id and balance, lets the user type an amount
 * and tap the Alipay row to pick the only offered method, and on submit checks both before
 * starting payRunnable on a worker thread behind a loading dialog. At creation it also sets up a
 * WebView with JavaScript enabled and an object exposed to page script as "demo". Leaving by the
 * back key or the back icon starts backRunnable on its own thread. The Runnables and the Handler
 * are field initializers, so they are built with this activity before onCreate runs.
 */
package com.sylaria.feimaotui.activity.mine;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sylaria.feimaotui.R;
import com.sylaria.feimaotui.baseactivity.BaseActivity;
import com.sylaria.feimaotui.util.ApiResult;
import com.sylaria.feimaotui.util.LoadingDialog;
import com.sylaria.feimaotui.util.UserPrefs;

public class MineChongZhiA extends BaseActivity implements View.OnClickListener{
	String chargeTag;
	private String userName,balance;
	SharedPreferences prefs;
	ApiResult loader;
	String payMethod = "";
	WebView webView;
	String chargeAmount;
	private ImageView backIcon,alipayIcon;
	private TextView balanceText,userText,submitButton;
	ProgressDialog progressDialog;
	private LinearLayout alipayLayout;
	LinearLayout mainLayout;
	private EditText chargeInput;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mine_chongzhi);
		// initViews must come first because loadUserInfo writes into userText and balanceText,
		// which are still null until findViewById has run.
		initViews();
		loadUserInfo();
		initWebView();
	}
	
	private void initViews() {
		backIcon = (ImageView)findViewById(R.id.iv_back);
		balanceText = (TextView) findViewById(R.id.tv_accountBalance);
		userText = (TextView) findViewById(R.id.tv_user);
		submitButton = (TextView) findViewById(R.id.tv_submit);
		chargeInput = (EditText) findViewById(R.id.et_chongZhiCash);
		alipayLayout = (LinearLayout)findViewById(R.id.ll_zhiFuBaoPay);
		alipayIcon = (ImageView)findViewById(R.id.iv_zhiFuBaoPay);
		mainLayout = (LinearLayout)findViewById(R.id.ll_main);
		progressDialog = new LoadingDialog(MineChongZhiA.this, "正在拼命加载中...",R.anim.frame_anim);
		
		backIcon.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		alipayLayout.setOnClickListener(this);
	}
	
	private void loadUserInfo() {
		userName = UserPrefs.getUserId(this);
		balance = UserPrefs.getBalance(this);
		userText.setText(userName);
		balanceText.setText(balance);
	}
	
	@Override
	public void onBackPressed() {
		new Thread(backRunnable).start();
	}
	
	private void initWebView() {
		webView = (WebView) findViewById(R.id.wv_chongZhi);//初始化WebView组件 
		webView.setLongClickable(true);//允许长按事件 
		WebSettings s = webView.getSettings();//取得WebView设置对象s 
		s.setLoadWithOverviewMode(true); //是否使用预设的视窗 
		s.setSavePassword(false); //禁用保存密码 
		s.setSaveFormData(false); //禁用保存表单 
		s.setJavaScriptEnabled(true); //启用JavaScript 
		s.setAllowFileAccess(true); //是否允许访问文件 
		s.setSupportZoom(false);
		// Page script reaches the ChongZhiActivityRef instance through the global name "demo"; the
		// name is present in pages loaded after this call.
		webView.addJavascriptInterface(new ChongZhiActivityRef(this), "demo"); 
		webView.setWebViewClient(new ChongZhiWebViewClient(this));
	}
	
	private boolean checkInput() {
		// Returns true only when both an amount and a method are present, e.g. amount "50" with no
		// Alipay tap leaves payMethod "" and shows the second toast; only empty text is rejected,
		// so " " or "abc" passes this check.
		boolean valid = false;
		if("".equals(chargeAmount)) {
			Toast.makeText(getApplicationContext(), "请输入充值金额！", Toast.LENGTH_LONG).show();
		}else if("".equals(payMethod)){
			Toast.makeText(getApplicationContext(), "请选择充值方式！", Toast.LENGTH_LONG).show();
		}else {
			valid = true;
		}
		return valid;
	}
	
	Runnable backRunnable = new QueryBalanceTask(this);
	
	Runnable payRunnable = new LoadUrlTask(this);
 	
	Handler handler = new ChongZhiHandler(this);
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			// finish() follows at once, so the balance thread keeps running after the activity has
			// closed.
			new Thread(backRunnable).start();
			finish();
			break;
		case R.id.tv_submit:// 提交支付
			// The amount is read into the field before checkInput, because checkInput reads the
			// field and not the EditText.
			chargeAmount = chargeInput.getText().toString();
			if(checkInput()){
				progressDialog.show();
				new Thread(payRunnable).start();
			}
			break;
		case R.id.ll_zhiFuBaoPay:
			// payMethod is set to "1" only here and is never cleared, so one tap on the Alipay row
			// satisfies checkInput for the rest of the screen's life.
			payMethod="1";
			alipayIcon.setImageResource(R.drawable.chongzhi_chcked);
			break;
		}
	}
}
