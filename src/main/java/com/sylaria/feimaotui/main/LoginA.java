/*
 * Login screen: the login button shows a loading dialog and runs the login on a worker thread
 * whose results come back through a Handler. It also opens registration, and for password recovery
 * it waits for FindPasswordA's result and forwards it to the same handler.
 */
package com.sylaria.feimaotui.main;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.EditText;

import com.sylaria.feimaotui.R;
import com.sylaria.feimaotui.activity.baidumap.DemoApplication;
import com.sylaria.feimaotui.baseactivity.BaseActivity;
import com.sylaria.feimaotui.bean.UserInfo;
import com.sylaria.feimaotui.util.ApiResult;
import com.sylaria.feimaotui.util.LoadingDialog;

/**
 * 登录界面
 */
public class LoginA extends BaseActivity implements View.OnClickListener {
	UserInfo userInfo;
	String account;
	EditText accountInput;
	EditText passwordInput;
	String localAddress;
	String ip;
	String longitude;
	String city;
	String district;
	ApiResult loginResult;
	Handler handler;
	LoadingDialog loadingDialog;
	Intent mainIntent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_login);
		accountInput = (EditText) findViewById(R.id.et_account);
		passwordInput = (EditText) findViewById(R.id.et_password);
		findViewById(R.id.bt_login).setOnClickListener(this);
		findViewById(R.id.tv_register).setOnClickListener(this);
		findViewById(R.id.tv_findPassword).setOnClickListener(this);
		// Location values are copied from the application object once, so later updates there are
		// not seen by this screen.
		DemoApplication app = (DemoApplication) getApplicationContext();
		localAddress = app.address;
		longitude = app.latLng;
		city = app.city;
		district = app.district;
		handler = new LoginResultHandler(this);
		mainIntent = new Intent(this, MainActivityA.class);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_login:
			// Created on each click and kept in a field, so it stays reachable after onClick
			// returns.
			loadingDialog = new LoadingDialog(this, "正在登录...", R.anim.frame_anim);
			loadingDialog.show();
			new Thread(new LoginRunnable(this)).start();
			break;
		case R.id.tv_register:
			startActivity(new Intent(this, RegisterA.class));
			break;
		case R.id.tv_findPassword:
			// Request code 2 must match the check in onActivityResult.
			startActivityForResult(new Intent(this, FindPasswordA.class), 2);
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 找回密码的结果
		if (requestCode == 2 && data != null) {
			// Only requestCode and the presence of data are checked, not resultCode, so a screen
			// closed without setResult is skipped; the text is then passed on as what 2 to be
			// handled on the UI thread.
			handler.obtainMessage(2, data.getStringExtra("result")).sendToTarget();
		}
	}
}
