/*
 * Settings screen. A password change is checked on the main thread, sent on a worker thread, and
 * then reported through handler, which also saves the new password locally on success. The about
 * row opens MineAboutA.
 */
package com.sylaria.feimaotui.activity.mine;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sylaria.feimaotui.R;
import com.sylaria.feimaotui.baseactivity.BaseActivity;
import com.sylaria.feimaotui.service.api2.RemoteApi;
import com.sylaria.feimaotui.util.ApiResult;
import com.sylaria.feimaotui.util.LoadingDialog;
import com.sylaria.feimaotui.util.UserPrefs;

/**
 * 设置界面：修改密码（updateMiMa.action）、关于我们
 */
public class MineSetUpA extends BaseActivity implements View.OnClickListener {
	private ImageView backView;
	private EditText oldPasswordEdit, newPasswordEdit;
	private TextView submitView;
	private LinearLayout aboutLayout;
	/**
	 * Shown before the worker starts and dismissed by handler whatever the outcome.
	 */
	ProgressDialog loadingDialog;
	/**
	 * Captured on the main thread in onClick and read by passwordTask, so they have to be set
	 * before the thread starts.
	 */
	String oldPassword, newPassword;
	ApiResult passwordResult;

	/** 初始化所有控件 */
	private void initView() {
		backView = (ImageView) findViewById(R.id.iv_back);
		oldPasswordEdit = (EditText) findViewById(R.id.et_oldPassword);
		newPasswordEdit = (EditText) findViewById(R.id.et_newPassword);
		submitView = (TextView) findViewById(R.id.tv_submit);
		aboutLayout = (LinearLayout) findViewById(R.id.ll_about);
		loadingDialog = new LoadingDialog(this, "正在提交...", R.anim.frame_anim);
		backView.setOnClickListener(this);
		submitView.setOnClickListener(this);
		aboutLayout.setOnClickListener(this);
	}

	/**
	 * Runs off the main thread because updatePassword does network work, then hands the result to
	 * handler with what 1.
	 */
	Runnable passwordTask = new Runnable() {
		@Override
		public void run() {
			passwordResult = RemoteApi.updatePassword(UserPrefs.getUserId(MineSetUpA.this), oldPassword, newPassword);
			handler.sendEmptyMessage(1);
		}
	};

	/**
	 * Created while the activity is being constructed, so it is bound to the main looper and can
	 * touch the views.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// The dialog closes first, so it never stays up whatever the branch taken.
			loadingDialog.dismiss();
			if ("S".equals(passwordResult.getResult())) {
				// 自动登录使用保存的密码
				getSharedPreferences("loading", Context.MODE_PRIVATE).edit()
						.putString("password", newPassword).commit();
				// The inputs are cleared only after a successful change, so the user can correct
				// them after a failure.
				oldPasswordEdit.setText("");
				newPasswordEdit.setText("");
				Toast.makeText(getApplicationContext(), "密码修改成功！", Toast.LENGTH_LONG).show();
			} else if (!"".equals(passwordResult.getMessage())) {
				Toast.makeText(getApplicationContext(), passwordResult.getMessage(), Toast.LENGTH_LONG).show();
			} else {
				Toast.makeText(getApplicationContext(), "密码修改失败！", Toast.LENGTH_LONG).show();
			}
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;
		case R.id.tv_submit:
			oldPassword = oldPasswordEdit.getText().toString();
			newPassword = newPasswordEdit.getText().toString();
			// An empty field stops the submit with a toast, so no request is sent without both
			// passwords.
			if ("".equals(oldPassword)) {
				Toast.makeText(getApplicationContext(), "请输入原密码！", Toast.LENGTH_LONG).show();
			} else if ("".equals(newPassword)) {
				Toast.makeText(getApplicationContext(), "请输入新密码！", Toast.LENGTH_LONG).show();
			} else {
				loadingDialog.show();
				new Thread(passwordTask).start();
			}
			break;
		case R.id.ll_about:
			startActivity(new Intent(MineSetUpA.this, MineAboutA.class));
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_mine_setup);
		// The views have to exist before their listeners are set, so initView runs after
		// setContentView.
		initView();
	}
}
