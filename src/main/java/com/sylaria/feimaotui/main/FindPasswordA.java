/*
 * Lets a user reset a password: one button starts a 60 second countdown on a Timer, the submit
 * button sends the phone, new password and code on a worker thread, and a Handler on the UI thread
 * shows the countdown and hands the reset result back to the caller through setResult.
 */
package com.sylaria.feimaotui.main;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

import com.sylaria.feimaotui.R;
import com.sylaria.feimaotui.baseactivity.BaseActivity;
import com.sylaria.feimaotui.service.api.ApiRequests;

import java.util.Timer;

/**
 * 找回密码界面
 */
public class FindPasswordA extends BaseActivity implements View.OnClickListener {
	/**
	 * Seconds left, reset to 60 each time a code is requested.
	 */
	int countdown;
	EditText phoneInput;
	EditText codeInput;
	EditText passwordInput;
	Button codeButton;
	Timer countdownTimer;

	// 显示倒计时；重置密码的结果交给登录界面显示
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Values 1 to 60 are countdown seconds, e.g. what 45 shows 45秒获取; 100 lies outside
			// that range, so a result can never be taken for a tick.
			if (msg.what > 0 && msg.what <= 60) {
				codeButton.setText(msg.what + "秒获取");
			} else if (msg.what == 0) {
				codeButton.setText("点击获取");
				codeButton.setEnabled(true);
				// Cancelling the Timer ends the repeating schedule, and the button, enabled again
				// just above, can start a new one.
				countdownTimer.cancel();
			} else if (msg.what == 100) {
				// setResult must come before finish so the caller's onActivityResult receives the
				// text under the key result.
				setResult(RESULT_OK, new Intent().putExtra("result", (String) msg.obj));
				finish();
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_find_password);
		phoneInput = (EditText) findViewById(R.id.et_phone);
		codeInput = (EditText) findViewById(R.id.et_code);
		passwordInput = (EditText) findViewById(R.id.et_password);
		codeButton = (Button) findViewById(R.id.bt_code);
		codeButton.setOnClickListener(this);
		findViewById(R.id.bt_submit).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_code:
			countdown = 60;
			// Disabling the button stops a second Timer from starting while one is running.
			codeButton.setEnabled(false);
			countdownTimer = new Timer();
			// With delay 0 and period 1000 ms the first run is immediate, then one follows every
			// second.
			countdownTimer.schedule(new FindPasswordCountdownTask(this), 0, 1000);
			break;
		case R.id.bt_submit:
			// Read on the UI thread into finals, because the worker thread must not touch views.
			final String phone = phoneInput.getText().toString().trim();
			final String password = passwordInput.getText().toString().trim();
			final String code = codeInput.getText().toString().trim();
			new Thread() {
				@Override
				public void run() {
					String result = ApiRequests.resetPassword(phone, password, code).getResult();
					// Sent as what 100, so the result is handled on the UI thread.
					handler.obtainMessage(100, result).sendToTarget();
				}
			}.start();
			break;
		}
	}
}
