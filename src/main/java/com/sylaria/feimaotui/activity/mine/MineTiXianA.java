/*
 * Collects a withdrawal amount, account holder name and card number, and submits them on a worker
 * thread. withdrawTask calls the withdraw API and, only when that returns "S", fetches the balance
 * too. It then posts to handler, which closes the loading dialog, saves the new balance and closes
 * the screen on success. On failure it shows the server's message, or a fallback text when that
 * message is empty. onClick must fill money, name and cardNumber before the thread starts, because
 * withdrawTask reads them from its own thread.
 */
package com.sylaria.feimaotui.activity.mine;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.sylaria.feimaotui.R;
import com.sylaria.feimaotui.baseactivity.BaseActivity;
import com.sylaria.feimaotui.service.api2.RemoteApi;
import com.sylaria.feimaotui.util.ApiResult;
import com.sylaria.feimaotui.util.LoadingDialog;
import com.sylaria.feimaotui.util.UserPrefs;

/**
 * 提现界面：提现金额、开户人姓名、银行卡号提交到服务器（tixian.action），成功后重新读取余额
 */
public class MineTiXianA extends BaseActivity implements View.OnClickListener {
	private ImageView backView;
	private TextView balanceView, submitView;
	private EditText moneyEdit, nameEdit, cardNumberEdit;
	/**
	 * Shown in onClick just before the worker starts and dismissed first thing in handleMessage,
	 * so every outcome of a submit closes it.
	 */
	ProgressDialog loadingDialog;
	/**
	 * Written on the main thread in onClick before the worker starts; withdrawTask only reads
	 * them.
	 */
	String money, name, cardNumber;
	/**
	 * withdrawResult is set on every run; balanceResult is set only after a successful withdrawal,
	 * and handleMessage reads it only in that branch.
	 */
	ApiResult withdrawResult, balanceResult;

	/** 初始化所有控件 */
	private void initView() {
		backView = (ImageView) findViewById(R.id.iv_back);
		balanceView = (TextView) findViewById(R.id.tv_balance);
		moneyEdit = (EditText) findViewById(R.id.et_money);
		nameEdit = (EditText) findViewById(R.id.et_name);
		cardNumberEdit = (EditText) findViewById(R.id.et_cardNumber);
		submitView = (TextView) findViewById(R.id.tv_submit);
		loadingDialog = new LoadingDialog(this, "正在提交...", R.anim.frame_anim);
		backView.setOnClickListener(this);
		submitView.setOnClickListener(this);
	}

	Runnable withdrawTask = new Runnable() {
		@Override
		public void run() {
			withdrawResult = RemoteApi.withdraw(MineTiXianA.this, money, name, cardNumber);
			// The balance is re-read only when the withdrawal succeeds, so a failed request costs
			// a single network call.
			if ("S".equals(withdrawResult.getResult())) {
				balanceResult = RemoteApi.fetchTurntable(MineTiXianA.this);
			}
			// Always sent, whether the calls succeeded or not, so the dialog is always dismissed.
			handler.sendEmptyMessage(1);
		}
	};

	/**
	 * Created while the activity is constructed on the main thread, so handleMessage runs on the
	 * UI thread and may touch views and show toasts.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			loadingDialog.dismiss();
			if ("S".equals(withdrawResult.getResult())) {
				if ("S".equals(balanceResult.getResult())) {
					// Stores the message text of the balance response under "balance" in the
					// "loading" preferences, so the new balance is there the next time a screen
					// reads it.
					getSharedPreferences("loading", Context.MODE_PRIVATE).edit()
							.putString("balance", balanceResult.getMessage()).commit();
				}
				Toast.makeText(getApplicationContext(), "提现申请已提交！", Toast.LENGTH_LONG).show();
				finish();
			} else if (!"".equals(withdrawResult.getMessage())) {
				Toast.makeText(getApplicationContext(), withdrawResult.getMessage(), Toast.LENGTH_LONG).show();
			} else {
				Toast.makeText(getApplicationContext(), "提现失败！", Toast.LENGTH_LONG).show();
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
			money = moneyEdit.getText().toString();
			name = nameEdit.getText().toString();
			cardNumber = cardNumberEdit.getText().toString();
			// Only emptiness is checked, in the order amount, name, card. The first empty field
			// gets a toast and nothing is sent; for example an amount and card with a blank name
			// shows "请输入开户人姓名！".
			if ("".equals(money)) {
				Toast.makeText(getApplicationContext(), "请输入提现金额！", Toast.LENGTH_LONG).show();
			} else if ("".equals(name)) {
				Toast.makeText(getApplicationContext(), "请输入开户人姓名！", Toast.LENGTH_LONG).show();
			} else if ("".equals(cardNumber)) {
				Toast.makeText(getApplicationContext(), "请输入银行卡号！", Toast.LENGTH_LONG).show();
			} else {
				loadingDialog.show();
				new Thread(withdrawTask).start();
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_mine_tixian);
		initView();
		// Shows the balance stored before this screen opened; a new balance is only written after
		// a successful withdrawal.
		balanceView.setText(UserPrefs.getBalance(this));
	}
}
