/*
 * Start screen that always loads prices on one worker thread, then either logs in automatically on
 * another thread when the saved login flag is set, or goes straight to LoginA and closes itself.
 */
package com.sylaria.feimaotui.main;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;

import com.sylaria.feimaotui.R;
import com.sylaria.feimaotui.activity.baidumap.DemoApplication;
import com.sylaria.feimaotui.baseactivity.BaseActivity;
import com.sylaria.feimaotui.util.ApiResult;

/**
 * 欢迎界面：加载价格，有保存的帐号就自动登录，否则进入登录界面
 */
public class WelcomeA extends BaseActivity {
	static String ipCode;
	SharedPreferences preferences;
	String userId;
	String localAddress;
	String longitude;
	ApiResult loginResult;
	ApiResult priceResult;
	Handler handler;
	Intent mainIntent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_welcome);
		DemoApplication app = (DemoApplication) getApplicationContext();
		localAddress = app.address;
		longitude = app.latLng;
		mainIntent = new Intent(this, MainActivityA.class);
		handler = new WelcomeResultHandler(this);
		// Started before the branch, so prices load in both cases, even after this screen has
		// finished.
		new Thread(new PriceLoadRunnable(this)).start();
		// 登录过就自动登录
		if (getSharedPreferences("loading", Context.MODE_PRIVATE).getBoolean("logstate_flag", false)) {
			// Reached only when logstate_flag in the loading preferences is true; a missing file
			// or key reads as false, so a first launch goes to login.
			new Thread(new AutoLoginRunnable(this)).start();
		} else {
			startActivity(new Intent(this, LoginA.class));
			// finish removes this screen, so going back from login does not return here.
			finish();
		}
	}
}
