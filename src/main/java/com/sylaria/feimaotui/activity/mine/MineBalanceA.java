/*
 * Balance screen that shows the stored balance and opens the withdrawal and top-up screens. The
 * value comes from UserPrefs, not from the "balance" extra that MineA sends. It is reread in
 * onResume, so it is refreshed every time the screen comes back to the foreground.
 */
package com.sylaria.feimaotui.activity.mine;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylaria.feimaotui.R;
import com.sylaria.feimaotui.baseactivity.BaseActivity;
import com.sylaria.feimaotui.util.LoadingDialog;
import com.sylaria.feimaotui.util.UserPrefs;

public class MineBalanceA extends BaseActivity implements OnClickListener{
	
	private ImageView backView;
	private TextView rechargeView;         //充值
	private TextView withdrawView;         //提现
	private TextView balanceView;
	private TextView balanceInfoView;
	
	private ProgressDialog loadingDialog;
	
	/** 初始化所有控件 */
	private void initView() {
		backView = (ImageView) findViewById(R.id.iv_back);
		balanceView = (TextView) findViewById(R.id.tv_balance);
		balanceInfoView = (TextView) findViewById(R.id.tv_balanceInfo);
		withdrawView = (TextView) findViewById(R.id.tv_tiXian);
		rechargeView = (TextView) findViewById(R.id.tv_chongZhi);
		loadingDialog = new LoadingDialog(this, "正在拼命加载中...", R.anim.frame_anim);
		backView.setOnClickListener(this);
		withdrawView.setOnClickListener(this);
		rechargeView.setOnClickListener(this);
	}
	
	/**
	 * 显示余额
	 */
	private void showBalance() {
		// Both views get the same preference value. onResume runs after onCreate, so both views
		// are bound by the time this runs.
		balanceView.setText(UserPrefs.getBalance(this));
		balanceInfoView.setText(UserPrefs.getBalance(this));
	}

	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;
		case R.id.tv_tiXian:
			// Child screens open without finishing this one, so back returns here and onResume
			// shows the balance again.
			Intent intent = new Intent(MineBalanceA.this,MineTiXianA.class);
			startActivity(intent);
			break;
		case R.id.tv_chongZhi:
			Intent intent2 = new Intent(MineBalanceA.this,MineChongZhiA.class);
			startActivity(intent2);
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//去掉标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The requestWindowFeature call above must run before this call.
		setContentView(R.layout.activity_mine_balance);
		initView();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		showBalance();
	}

	
}
