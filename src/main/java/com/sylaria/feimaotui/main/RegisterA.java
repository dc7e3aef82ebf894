/*
 * Registration screen: one button disables itself and starts a one second Timer for the code
 * countdown. The submit button packs phone, password, type and code into a UserInfo, shows a
 * loading dialog and runs registration on a worker thread whose results come back through a
 * Handler.
 */
package com.sylaria.feimaotui.main;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

import com.sylaria.feimaotui.R;
import com.sylaria.feimaotui.activity.baidumap.DemoApplication;
import com.sylaria.feimaotui.baseactivity.BaseActivity;
import com.sylaria.feimaotui.bean.UserInfo;
import com.sylaria.feimaotui.util.ApiResult;
import com.sylaria.feimaotui.util.LoadingDialog;

import java.util.Timer;

/**
 * 注册界面
 */
public class RegisterA extends BaseActivity implements View.OnClickListener {
	Button codeButton;
	Timer countdownTimer;
	int countdown;
	EditText phoneInput;
	EditText passwordInput;
	EditText codeInput;
	Handler handler;
	ApiResult registerResult;
	ApiResult loginResult;
	UserInfo userInfo;
	String localAddress;
	String localLongitude;
	LoadingDialog loadingDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_register);
		phoneInput = (EditText) findViewById(R.id.et_phone);
		passwordInput = (EditText) findViewById(R.id.et_password);
		codeInput = (EditText) findViewById(R.id.et_code);
		codeButton = (Button) findViewById(R.id.bt_code);
		codeButton.setOnClickListener(this);
		findViewById(R.id.bt_submit).setOnClickListener(this);
		DemoApplication app = (DemoApplication) getApplicationContext();
		localAddress = app.address;
		// Location values are copied from the application object once, at creation.
		localLongitude = app.latLng;
		handler = new RegisterResultHandler(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_code:
			// 获取验证码，按钮倒计时
			countdown = 60;
			// Disabling the button stops a second Timer from starting while one is running.
			codeButton.setEnabled(false);
			countdownTimer = new Timer();
			// With delay 0 and period 1000 ms the first tick is immediate.
			countdownTimer.schedule(new RegisterTimerTask(this), 0, 1000);
			break;
		case R.id.bt_submit:
			// A fresh UserInfo is built on each submit and kept in a field, so it outlives this
			// call; the phone goes into firstValue and the password into secondValue.
			userInfo = new UserInfo();
			userInfo.setFirstValue(phoneInput.getText().toString().trim());
			userInfo.setSecondValue(passwordInput.getText().toString().trim());
			// Type A is fixed for every registration made here.
			userInfo.setType("A");
			userInfo.setVerifyCode(codeInput.getText().toString().trim());
			loadingDialog = new LoadingDialog(this, "正在注册...", R.anim.frame_anim);
			loadingDialog.show();
			new Thread(new RegisterRunnable(this)).start();
			break;
		}
	}
}
